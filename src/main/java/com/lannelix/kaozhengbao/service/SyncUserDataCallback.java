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
        owner.service.sendMessage(6);
    }

    @Override
    public void onStart() {
        owner.service.sendMessage(5);
    }

    /**
     * Success and failure both post step 6, so the handler clears syncing either way.
     */
    @Override
    public void onFail() {
        owner.service.logUserDataDownloadFailed();
        owner.service.sendMessage(6);
    }
}
