/*
 * Forwards a click on a QuestionBarBottom's answer-card control to the bar's delegate, keeping no
 * state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarBottomAnswerCardListener implements View.OnClickListener {

    final QuestionBarBottom bar;

    QuestionBarBottomAnswerCardListener(QuestionBarBottom questionBarBottom) {
        bar = questionBarBottom;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onAnswerCardClicked();
    }

}
