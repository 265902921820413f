/*
 * It holds the wrong-question list activity but never uses it; a view given this listener takes
 * taps that go nowhere else.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

/**
 * Consumes clicks without taking any action.
 */
class EmptyViewClickListener implements View.OnClickListener {

  final WrongQuestionListActivity activity;

  EmptyViewClickListener(WrongQuestionListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
