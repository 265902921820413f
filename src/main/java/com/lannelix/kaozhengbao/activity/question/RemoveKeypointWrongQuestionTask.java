/*
 * Runnable that removes one wrong question through KeypointWrongQuestionActivity's question logic,
 * then posts RemoveKeypointWrongQuestionDoneTask through UniRuntime to update the list.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;

class RemoveKeypointWrongQuestionTask implements Runnable {

  final KeypointWrongQuestionActivity activity;
  final int questionId;
  final int arrayIndex;

  RemoveKeypointWrongQuestionTask(
      KeypointWrongQuestionActivity activity, int questionId, int arrayIndex) {
    this.activity = activity;
    this.questionId = questionId;
    this.arrayIndex = arrayIndex;
  }

  @Override
  public void run() {
    // The record is removed by question id. The page position is kept only for the follow-up.
    activity.getQuestionLogic().removeWrongQuestion(questionId);

    // This is posted after removeWrongQuestion returns, so if that call throws, the list is not
    // changed and no toast appears.
    UniRuntime.getInstance().postRunnable(new RemoveKeypointWrongQuestionDoneTask(this));
  }
}
