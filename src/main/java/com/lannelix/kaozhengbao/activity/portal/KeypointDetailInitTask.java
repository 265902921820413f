/*
 * Runnable wrapper that lets KeypointDetailActivity's saveProgressToDb be submitted to an
 * executor.
 */
package com.lannelix.kaozhengbao.activity.portal;

class KeypointDetailInitTask implements Runnable {

    final KeypointDetailActivity activity;

    KeypointDetailInitTask(KeypointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.saveProgressToDb();
    }
}
