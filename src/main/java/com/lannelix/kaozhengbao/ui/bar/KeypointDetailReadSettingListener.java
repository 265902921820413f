/*
 * Forwards a click on a KeypointDetailSpinnerTitleBar's read-setting control to the bar's
 * keypointDelegate, keeping no state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointDetailReadSettingListener implements View.OnClickListener {

    final KeypointDetailSpinnerTitleBar bar;

    KeypointDetailReadSettingListener(KeypointDetailSpinnerTitleBar keypointDetailReadSettingListener) {
        bar = keypointDetailReadSettingListener;
    }

    @Override
    public void onClick(View v) {
        bar.keypointDelegate.onReadSettingClicked();
    }

}
