/*
 * Follow-up posted by CollectKeypointQuestionTask: it drops the entry at that task's arrayIndex
 * from the activity's list, then shows the collected or un-collected toast based on the task's
 * flag.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class CollectKeypointToastTask implements Runnable {

  final CollectKeypointQuestionTask task;

  CollectKeypointToastTask(CollectKeypointQuestionTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.removeCollectedQuestion(task.arrayIndex);
    UIUtils.toast(task.collected ? "收藏成功!" : "取消收藏!");
  }

}
