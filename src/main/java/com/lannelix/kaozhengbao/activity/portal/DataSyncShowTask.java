/*
 * Runnable that shows the data-sync progress dialog fragment on the home activity and sets the
 * dialog's title to the text given when the task was built.
 */
package com.lannelix.kaozhengbao.activity.portal;

class DataSyncShowTask implements Runnable
{
    final String title;
    final UniHomeActivity homeActivity;

    DataSyncShowTask(UniHomeActivity activity, final String title)
    {
        this.homeActivity = activity;
        this.title = title;
    }

    @Override
    public void run()
    {
        this.homeActivity.mContextDelegate.showDialog(UniHomeActivity.DataSyncProgressFragment.class)
                .setTitle(this.title);
    }
}
