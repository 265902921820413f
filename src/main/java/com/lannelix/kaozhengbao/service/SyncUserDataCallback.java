/*
 * Turns UserDataSyncWorker progress into SyncService messages: start posts MSG_DOWNLOAD_USER_DATA,
 * and success or failure logs its outcome and then posts MSG_FINISH_SYNC to end the run.
 */
package com.lannelix.kaozhengbao.service;

import com.lannelix.kaozhengbao.sync.process.UserDataSyncWorker;

class SyncUserDataCallback implements UserDataSyncWorker.SyncCallBack {
    final SyncUserDatasListener owner;

    SyncUserDataCallback(SyncUserDatasListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.service.logDownloadUserDataDone();
        owner.service.sendMessage(SyncService.MSG_FINISH_SYNC);
    }

    @Override
    public void onStart() {
        owner.service.sendMessage(SyncService.MSG_DOWNLOAD_USER_DATA);
    }

    @Override
    public void onFail() {
        owner.service.logUserDataDownloadFailed();
        // Failure ends the run the same way success does, so syncing is cleared either way.
        owner.service.sendMessage(SyncService.MSG_FINISH_SYNC);
    }
}
