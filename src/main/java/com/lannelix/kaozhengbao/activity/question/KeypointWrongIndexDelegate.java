/*
 * Index-view callback for KeypointWrongQuestionActivity that passes the current question's id and
 * page position to the activity's startTask when delete is pressed.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class KeypointWrongIndexDelegate extends WrongQuestionIndexView.WrongQuestionIndexDelegate {

  final KeypointWrongQuestionActivity activity;

  KeypointWrongIndexDelegate(KeypointWrongQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeleteWrongQuestionClicked() {
    // The position goes with the id so the follow-up can remove that same entry from the list.
    activity.startTask(
        activity.getQuestionId(activity.getCurrentArrayIndex()), activity.getCurrentArrayIndex());
  }
}
