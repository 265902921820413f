/*
 * Relays ContentSyncWorker progress for SyncService as handler messages: start posts
 * MSG_PROCESS_CONTENT, success posts MSG_FINISH_CONTENT and then starts the user-data check, and
 * failure ends the run.
 */
package com.lannelix.kaozhengbao.service;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.sync.process.ContentSyncWorker;

class SyncContentCallback implements ContentSyncWorker.ContentSyncCallBack {
    final SyncContentChangeListener owner;

    SyncContentCallback(SyncContentChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        FCLog.d(this, "onSuccess");
        owner.service.sendMessage(SyncService.MSG_FINISH_CONTENT);
        // No MSG_FINISH_SYNC is sent on success, so syncing stays true while the user-data check
        // continues the run.
        owner.service.checkUserDataUpdate();
    }

    @Override
    public void onStart() {
        FCLog.d(this, "onStart");
        owner.service.sendMessage(SyncService.MSG_PROCESS_CONTENT);
    }

    @Override
    public void onFail() {
        FCLog.d(this, "onFail");
        // Failure is logged, then step 6 ends the run, as a failed request does, so syncing is cleared.
        owner.service.logContentSyncFailed();
        owner.service.sendMessage(SyncService.MSG_FINISH_SYNC);
    }
}
