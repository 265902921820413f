/*
 * Click listener on the settings screen that opens ChatActivity from the SettingFragment's
 * activity; the clicked view is not used.
 */
package com.lannelix.kaozhengbao.fragment;

import android.view.View;

import com.lannelix.kaozhengbao.activity.profile.ChatActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class SettingChatClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SettingChatClickListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }
    @Override
    public void onClick(View v) {
        ActivityUtils.toActivity(fragment.getActivity(), ChatActivity.class);
    }
    
}
