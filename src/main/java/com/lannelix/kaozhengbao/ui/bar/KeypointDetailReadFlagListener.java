/*
 * Forwards a click on a KeypointDetailSpinnerTitleBar's read-flag control to the bar's
 * keypointDelegate, keeping no state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointDetailReadFlagListener implements View.OnClickListener {

    final KeypointDetailSpinnerTitleBar bar;

    KeypointDetailReadFlagListener(KeypointDetailSpinnerTitleBar keypointDetailReadFlagListener) {
        bar = keypointDetailReadFlagListener;
    }

    @Override
    public void onClick(View v) {
        bar.keypointDelegate.onReadFlagClicked();
    }

}
