/*
 * Click listener on the settings screen that opens JoinUsActivity from the SettingFragment's
 * activity; the clicked view is not used.
 */
package com.lannelix.kaozhengbao.fragment;

import android.view.View;

import com.lannelix.kaozhengbao.activity.profile.JoinUsActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class SettingJoinUsClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingJoinUsClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }
    @Override
    public void onClick(View v) {
        ActivityUtils.toActivity(fragment.getActivity(), JoinUsActivity.class);
    }
    
}
