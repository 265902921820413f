/*
 * Routes a settings list click to the menu item at the same position in menuItems, passing the
 * list view rather than the clicked row to that item's onClick.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击后界面的跳转
 */
class SettingMenuItemClickListener implements AdapterView.OnItemClickListener{
	final SettingActivity activity;

    SettingMenuItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.menuItems.get(position).onClick(parent);
	}
}
