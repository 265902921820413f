/*
 * Follow-up to RemoveWrongQuestionTask that removes that task's list position from the activity's
 * list and shows a removal toast.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class RemoveWrongQuestionDoneTask implements Runnable {

  final RemoveWrongQuestionTask task;

  RemoveWrongQuestionDoneTask(RemoveWrongQuestionTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.removeQuestionAt(task.arrayIndex);
    UIUtils.toast("移除成功！");
  }

}
