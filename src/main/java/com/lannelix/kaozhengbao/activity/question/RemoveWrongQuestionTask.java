/*
 * Runnable that removes one wrong question through WrongAndCollectedQuestionActivity's question
 * logic, then posts RemoveWrongQuestionDoneTask through UniRuntime to update the list.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;

class RemoveWrongQuestionTask implements Runnable {

  final WrongAndCollectedQuestionActivity activity;
  final int questionId;
  final int arrayIndex;

  RemoveWrongQuestionTask(WrongAndCollectedQuestionActivity activity, int questionId, int arrayIndex) {
    this.activity = activity;
    this.questionId = questionId;
    this.arrayIndex = arrayIndex;
  }

  @Override
  public void run() {
    activity.getQuestionLogic().removeWrongQuestion(questionId);
    
    // This is posted after the removal call returns, so the list changes only when that call
    // finishes without throwing.
    UniRuntime.getInstance().postRunnable(new RemoveWrongQuestionDoneTask(this));
  }
}
