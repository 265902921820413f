/*
 * Binds UniHomeActivity to SyncService. On connection it keeps the binder and registers the
 * activity as the sync listener. If a sync is already running, it shows the start message, so a
 * sync that began before binding is still reported. Disconnection leaves the stored binder
 * untouched.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lannelix.kaozhengbao.service.SyncService;

class SyncServiceConnection implements ServiceConnection {

    final UniHomeActivity activity;

    SyncServiceConnection(UniHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.syncBinder = (SyncService.MyBinder)iBinder;
        this.activity.syncBinder.registerOnSyncListener(this.activity);
        if (this.activity.syncBinder.isSyncing()) {
            this.activity.showSyncMessage("开始同步...");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
