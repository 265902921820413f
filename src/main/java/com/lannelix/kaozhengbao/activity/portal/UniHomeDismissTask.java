/*
 * Runnable that closes UniHomeActivity's data-sync progress dialog and then reloads data for the
 * current subject id.
 */
package com.lannelix.kaozhengbao.activity.portal;

class UniHomeDismissTask implements Runnable {

    final UniHomeActivity activity;

    UniHomeDismissTask(UniHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mContextDelegate.dismissDialog(UniHomeActivity.DataSyncProgressFragment.class);
        this.activity.refreshData(this.activity.getSubjectId());
    }
}
