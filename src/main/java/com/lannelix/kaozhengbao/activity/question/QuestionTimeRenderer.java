/*
 * Passes each time value from TimeHepler's callback to the activity's question bar unchanged.
 */
package com.lannelix.kaozhengbao.activity.question;

class QuestionTimeRenderer extends TimeHepler.QuestionTimeDelegate {

  final QuestionActivity activity;

  QuestionTimeRenderer(QuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void renderTime(int time) {
    activity.questionBar.renderTime(time);
  }
}
