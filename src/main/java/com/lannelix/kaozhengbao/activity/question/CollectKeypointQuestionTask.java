/*
 * Runnable that records one question as collected or un-collected under a keypoint through the
 * activity's question logic, logs the change, and then posts a CollectKeypointToastTask through
 * UniRuntime. The follow-up reads this task's fields, so they are final and set once in the
 * constructor.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;

class CollectKeypointQuestionTask implements Runnable {

  final KeypointWrongQuestionActivity activity;

  final int questionId;
  final int keypointId;
  final boolean collected;
  /**
   * List position of the question on the activity's screen. CollectKeypointToastTask later removes
   * this position, so it must still point at the same entry when that task runs.
   */
  final int arrayIndex;

  CollectKeypointQuestionTask(
      KeypointWrongQuestionActivity activity,
      final int questionId,
      final int keypointId,
      final boolean collected, int arrayIndex) {
    this.activity = activity;

    this.questionId = questionId;
    this.keypointId = keypointId;
    this.collected = collected;
    this.arrayIndex = arrayIndex;
  }

  @Override
  public void run() {
    // The second argument is the activity's unit id, paired with the subject id, keypoint id and
    // the collected flag.
    activity.getQuestionLogic().collectionQuestion(
            questionId, activity.getUnitId(), activity.getSubjectId(), keypointId, collected);
    FCLog.d(this, "questionId:" + questionId + "  chapterId:" + activity.getChapterId()
        + " subjectId:" + activity.getSubjectId() + " collected:" + collected);
    UniRuntime.getInstance().postRunnable(new CollectKeypointToastTask(this));
  }
}
