/*
 * Forwards a click on a QuestionBarBottom's feedback control to the bar's delegate, keeping no
 * state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarBottomFeedBackListener implements View.OnClickListener {

    final QuestionBarBottom bar;

    QuestionBarBottomFeedBackListener(QuestionBarBottom questionBarBottom) {
        bar = questionBarBottom;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onFeedBackBtnClicked();
    }

}
