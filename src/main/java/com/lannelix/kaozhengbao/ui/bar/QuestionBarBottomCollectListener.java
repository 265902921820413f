/*
 * Click handler for a QuestionBarBottom's collect layout that flips its checked state and tells
 * the bar's delegate the new state.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarBottomCollectListener implements View.OnClickListener {

    final QuestionBarBottom bar;

    QuestionBarBottomCollectListener(QuestionBarBottom questionBarBottom) {
        bar = questionBarBottom;
    }

    @Override
    public void onClick(View v) {
        // The flip happens before the callback, so a checked layout becomes unchecked and false is
        // passed.
        bar.collectLayout.setChecked(!bar.collectLayout.isChecked());
        bar.delegate.onCollectQuestionBtnClicked(bar.collectLayout.isChecked());
    }

}
