/*
 * Forwards a click on a QuestionBar's submit control to the bar's delegate, keeping no state of
 * its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarSubmitListener implements View.OnClickListener {

    final QuestionBar bar;

    QuestionBarSubmitListener(QuestionBar questionBar) {
        bar = questionBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onSubmitExerciseButtonClicked();
    }

}
