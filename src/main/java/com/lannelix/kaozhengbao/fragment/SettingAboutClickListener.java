/*
 * Click listener on the settings screen that opens AboutUsActivity from the SettingFragment's
 * activity; the clicked view is not used.
 */
package com.lannelix.kaozhengbao.fragment;

import android.view.View;

import com.lannelix.kaozhengbao.activity.profile.AboutUsActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class SettingAboutClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingAboutClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }
    @Override
    public void onClick(View v) {
        ActivityUtils.toActivity(fragment.getActivity(), AboutUsActivity.class);
    }
}
