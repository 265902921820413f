/*
 * Back-press callback for the settings screen that returns false for every press, whatever the
 * activity's state.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.android.common.activity.FCActivity;

class SettingBackPressedCallback implements FCActivity.OnBackPressedCallback {

    final SettingActivity activity;

    SettingBackPressedCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
