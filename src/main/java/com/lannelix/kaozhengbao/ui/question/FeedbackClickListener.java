/*
 * On click, tells the panel's delegate that feedback was requested for the panel's current
 * position; the clicked view itself is not used.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final AnalysisPanel  panel;

    FeedbackClickListener(AnalysisPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.delegate.onFeedbackClicked(panel.position);
    }
}
