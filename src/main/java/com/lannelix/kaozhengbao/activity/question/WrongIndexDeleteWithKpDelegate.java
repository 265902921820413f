/*
 * Index-view callback for WrongAndCollectedQuestionActivity that un-collects the current question
 * under its keypoint when delete is pressed.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class WrongIndexDeleteWithKpDelegate extends WrongQuestionIndexView.WrongQuestionIndexDelegate {

  final WrongAndCollectedQuestionActivity activity;

  WrongIndexDeleteWithKpDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeleteWrongQuestionClicked() {
    // The false argument is the collected flag, so this request un-collects. The current page
    // position travels with the question and keypoint ids.
    activity.updateAnswerInBackground(
        activity.getQuestionId(activity.getCurrentArrayIndex()),
        activity.getKpId(activity.getCurrentArrayIndex()),
        false,
        activity.getCurrentArrayIndex());
  }
}
