/*
 * Click listener on the settings screen that sends the user to the app market via
 * ActivityUtils.toMarket; the clicked view is not used.
 */
package com.lannelix.kaozhengbao.fragment;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class SettingMarketClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingMarketClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }
    @Override
    public void onClick(View v) {
        ActivityUtils.toMarket(fragment.getActivity());
    }
    
}
