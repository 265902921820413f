/*
 * Runnable that hides the data-sync progress dialog on the home activity, then calls refreshData
 * with the activity's current subject id.
 */
package com.lannelix.kaozhengbao.activity.portal;

class DataSyncDismissTask implements Runnable
{
    final UniHomeActivity homeActivity;

    DataSyncDismissTask(UniHomeActivity activity)
    {
        this.homeActivity = activity;
    }

    @Override
    public void run()
    {
        this.homeActivity.mContextDelegate.dismissDialog(UniHomeActivity.DataSyncProgressFragment.class);
        // The reload is requested only after the dismiss call, so the progress dialog is already
        // gone when refreshData starts.
        this.homeActivity.refreshData(this.homeActivity.getSubjectId());
    }
}
