/*
 * Forwards a click on a QuestionBar's answer-card control to the bar's delegate, keeping no state
 * of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarAnswerCardListener implements View.OnClickListener {

    final QuestionBar bar;

    QuestionBarAnswerCardListener(QuestionBar questionBar) {
        bar = questionBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onAnswerCardClicked();
    }

}
