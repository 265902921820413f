/*
 * Broadcast receiver that OfflineManager registers for connectivity-change actions; on each
 * delivered intent it logs the manager's networkConnected flag and pauses every download worker
 * the manager holds.
 */
package com.lannelix.kaozhengbao.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannelix.android.common.util.FCLog;

class NetworkChangeReceiver extends BroadcastReceiver {
    final OfflineManager manager;

    NetworkChangeReceiver(OfflineManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FCLog.d(this, "DownloadWorker network state changed " + manager.networkConnected);
        // The intent is not inspected, so workers are paused whether the network came up or went
        // down.
        manager.pauseDownloadWorkers();
    }
}
