/*
 * Routes a tap in the settings list to the MenuItem at the same position in the fragment's items
 * list, so items must follow the adapter's order; a position outside the list throws.
 */
package com.lannelix.kaozhengbao.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannelix.kaozhengbao.data.MenuItem;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingFragment fragment;

    SettingItemClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.items.get(position).onClick(parent);
    }
    
}
