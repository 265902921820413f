/*
 * One timer tick: adds a second, shows the new total through the helper's delegate, then posts the
 * tick task again after 1000 ms to keep the loop going.
 */
package com.lannelix.kaozhengbao.activity.question;

class TimeTickRunnable implements Runnable {
    final QuestionTimeHelper.TimeTicker timer;

    TimeTickRunnable(QuestionTimeHelper.TimeTicker timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.helper.delegate.renderTime(timer.addSeconds(1));
        timer.handler.postDelayed(timer.tickTask, 1000);
    }
}
