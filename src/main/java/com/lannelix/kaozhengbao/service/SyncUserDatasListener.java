/*
 * Handles user data downloaded for SyncService: logs it as JSON, then starts a UserDataSyncWorker
 * whose SyncUserDataCallback posts the download and finish steps.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.sync.data.UserDatas;
import com.lannelix.kaozhengbao.sync.process.UserDataSyncWorker;

class SyncUserDatasListener implements Response.Listener<UserDatas> {

    final SyncService service;

    SyncUserDatasListener(SyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(UserDatas response) {
        handleUserDatas(response);
    }

    public void handleUserDatas(UserDatas userDatas) {
        // A null response throws here, before any worker starts.
        FCLog.d(this, userDatas.writeJson());
        new UserDataSyncWorker(userDatas, new SyncUserDataCallback(this)).start();
    }
}
