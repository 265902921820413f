/*
 * Index-view callback for WrongAndCollectedQuestionActivity that passes the current question's id
 * and page position to runOnBackground when delete is pressed.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class WrongIndexDeleteDelegate extends WrongQuestionIndexView.WrongQuestionIndexDelegate {

  final WrongAndCollectedQuestionActivity activity;

  WrongIndexDeleteDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeleteWrongQuestionClicked() {
    // The position goes with the id so the follow-up can remove that same entry from the list.
    activity.runOnBackground(
        activity.getQuestionId(activity.getCurrentArrayIndex()), activity.getCurrentArrayIndex());
  }
}
