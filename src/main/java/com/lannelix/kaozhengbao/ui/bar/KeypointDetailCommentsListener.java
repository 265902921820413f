/*
 * Forwards a click on a KeypointDetailSpinnerTitleBar's comments control to the bar's
 * keypointDelegate, keeping no state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointDetailCommentsListener implements View.OnClickListener {

    final KeypointDetailSpinnerTitleBar bar;

    KeypointDetailCommentsListener(KeypointDetailSpinnerTitleBar keypointDetailCommentsListener) {
        bar = keypointDetailCommentsListener;
    }

    @Override
    public void onClick(View v) {
        bar.keypointDelegate.onCommentsClicked();
    }

}
