/*
 * Forwards a click on a QuestionBar's change-mode control to the bar's delegate, keeping no state
 * of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarChangeModeListener implements View.OnClickListener {

    final QuestionBar bar;

    QuestionBarChangeModeListener(QuestionBar questionBar) {
        bar = questionBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onChangeModeClicked();
    }

}
