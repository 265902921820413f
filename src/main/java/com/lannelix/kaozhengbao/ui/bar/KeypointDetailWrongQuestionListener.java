/*
 * Forwards a click on a KeypointDetailSpinnerTitleBar's wrong-question control to the bar's
 * keypointDelegate, keeping no state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointDetailWrongQuestionListener implements View.OnClickListener {

    final KeypointDetailSpinnerTitleBar bar;

    KeypointDetailWrongQuestionListener(KeypointDetailSpinnerTitleBar keypointDetailWrongQuestionListener) {
        bar = keypointDetailWrongQuestionListener;
    }

    @Override
    public void onClick(View v) {
        bar.keypointDelegate.onWrongQuestionClicked();
    }

}
