/*
 * Runnable that records one question as collected or un-collected through QuestionActivity's
 * question logic, logs the change, and then posts a CollectResultToastTask through UniRuntime to
 * report the result.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;

class CollectQuestionTask implements Runnable {

  final QuestionActivity activity;

  final int questionId;
  final int keypointId;
  final boolean collected;

  CollectQuestionTask(
      QuestionActivity activity,
      final int questionId,
      final int keypointId,
      final boolean collected) {
    this.activity = activity;

    this.questionId = questionId;
    this.keypointId = keypointId;
    this.collected = collected;
  }

  @Override
  public void run() {
    // Unlike the keypoint variant, the second argument here is the activity's chapter id.
    activity.getQuestionLogic().collectionQuestion(
        questionId, activity.getChapterId(), activity.getSubjectId(), keypointId, collected);
    FCLog.d(this, "questionId:" + questionId + "  chapterId:" + activity.getChapterId()
        + " subjectId:" + activity.getSubjectId() + " collected:" + collected);
    UniRuntime.getInstance().postRunnable(new CollectResultToastTask(this));
  }
}
