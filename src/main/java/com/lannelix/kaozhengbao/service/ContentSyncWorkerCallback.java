/*
 * Relays ContentSyncWorker progress to ContentSyncService through the change listener that created
 * it: start broadcasts syncing, success broadcasts the content finish and then starts the
 * user-data check, and failure ends the run.
 */
package com.lannelix.kaozhengbao.service;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.sync.process.ContentSyncWorker;

class ContentSyncWorkerCallback implements ContentSyncWorker.ContentSyncCallBack {
    final ContentSyncChangeListener owner;

    ContentSyncWorkerCallback(ContentSyncChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        FCLog.d(this, "onSuccess");
        owner.service.broadcastContentFinish();
        // Called after the content finish broadcast, so receivers see content done before the
        // user-data step begins.
        owner.service.checkUserDataUpdate();
    }

    @Override
    public void onStart() {
        FCLog.d(this, "onStart");
        owner.service.broadcastContentSyncing();
    }

    @Override
    public void onFail() {
        FCLog.d(this, "onFail");
        // Failure is logged, then the sync finish is broadcast so receivers leave the started step.
        owner.service.logContentSyncFailed();
        owner.service.broadcastFinishSync();
    }
}
