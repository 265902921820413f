/*
 * Runnable that saves progress through the spinner listener's activity.
 * KeypointDetailSpinnerListener queues it on the single-thread pool after it changes the current
 * item's flag.
 */
package com.lannelix.kaozhengbao.activity.portal;

class KeypointDetailRefreshTask implements Runnable {

    final KeypointDetailSpinnerListener spinnerListener;

    KeypointDetailRefreshTask(KeypointDetailSpinnerListener spinnerListener) {
        this.spinnerListener = spinnerListener;
    }

    @Override
    public void run() {
        this.spinnerListener.activity.saveProgressToDb();
    }
}
