package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

/**
 * Consumes clicks without taking any action.
 */
class EmptyClickListener implements View.OnClickListener {

  final WrongQuestionListActivity activity;

  EmptyClickListener(WrongQuestionListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
