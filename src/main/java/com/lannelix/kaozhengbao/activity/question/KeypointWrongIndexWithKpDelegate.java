/*
 * Index-view callback for KeypointWrongQuestionActivity. When delete is pressed it asks
 * startCollectTask to un-collect the current question under its keypoint.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class KeypointWrongIndexWithKpDelegate extends WrongQuestionIndexView.WrongQuestionIndexDelegate {

  final KeypointWrongQuestionActivity activity;

  KeypointWrongIndexWithKpDelegate(KeypointWrongQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeleteWrongQuestionClicked() {
    // The false argument is the collected flag, so this request un-collects. The page position is
    // passed so the entry can later be removed from the list.
    activity.startCollectTask(
        activity.getQuestionId(activity.getCurrentArrayIndex()),
        activity.getKpId(activity.getCurrentArrayIndex()),
        false,
        activity.getCurrentArrayIndex());
  }
}
