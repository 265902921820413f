/*
 * Relays a delete-button click to the view's delegate, casting it to WrongQuestionIndexDelegate,
 * so the delegate must be of that type.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.view.View;

class WrongDeleteClickListener implements View.OnClickListener {
    final WrongQuestionIndexView view;

    WrongDeleteClickListener(WrongQuestionIndexView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ((WrongQuestionIndexView.WrongQuestionIndexDelegate) view.delegate).onDeleteWrongQuestionClicked();
    }
}
