/*
 * Runnable whose run method does nothing, for callers that need a Runnable but no action.
 */
package com.lannelix.kaozhengbao.activity.question;

class NoOpRunnable implements Runnable {

    final QuestionActivity activity;
    
    NoOpRunnable(QuestionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

    }

}
