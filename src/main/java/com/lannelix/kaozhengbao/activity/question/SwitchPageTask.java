/*
 * Runnable that scrolls QuestionActivity's pager to a stored page with animation, for code that
 * wants the move to run later.
 */
package com.lannelix.kaozhengbao.activity.question;

class SwitchPageTask implements Runnable {
  final QuestionActivity activity;
  final int position;

  SwitchPageTask(QuestionActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run() {
    activity.pager.setCurrentItem(position, true);
  }
}
