/*
 * Follow-up to RemoveKeypointWrongQuestionTask that removes that task's list position from the
 * activity and shows a removal toast.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class RemoveKeypointWrongQuestionDoneTask implements Runnable {

  final RemoveKeypointWrongQuestionTask task;

  RemoveKeypointWrongQuestionDoneTask(RemoveKeypointWrongQuestionTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.removeQuestion(task.arrayIndex);
    UIUtils.toast("移除成功！");
  }

}
