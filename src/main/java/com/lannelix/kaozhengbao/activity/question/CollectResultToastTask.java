/*
 * Follow-up to CollectQuestionTask that shows the collected or un-collected toast based on that
 * task's flag.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class CollectResultToastTask implements Runnable {

  final CollectQuestionTask task;

  CollectResultToastTask(CollectQuestionTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    UIUtils.toast(task.collected ? "收藏成功!" : "取消收藏!");
  }

}
