/*
 * Receives UserDatas for ContentSyncService and only writes them to the debug log as JSON; nothing
 * is stored, synced or broadcast here.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

class ContentSyncUserDatasLogListener implements Response.Listener<UserDatas> {

    final ContentSyncService service;

    ContentSyncUserDatasLogListener(ContentSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(UserDatas response) {
        logUserDatas(response);
    }

    public void logUserDatas(UserDatas userDatas) {
        // A null response would throw a NullPointerException here.
        FCLog.d(this, userDatas.writeJson());
    }
}
