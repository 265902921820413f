/*
 * Runnable that sets HomeActivity's backPressedOnce flag back to false when it runs, and changes
 * nothing else.
 */
package com.lannelix.kaozhengbao.activity.portal;

class HomeResetTask implements Runnable {

    final HomeActivity activity;

    HomeResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.backPressedOnce = false;
    }
}
