/*
 * Starts a ContentSyncWorker as soon as SyncService receives a content-change response, with a
 * SyncContentCallback that turns the worker's progress into SyncService handler messages.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.sync.process.ContentSyncWorker;

class SyncContentChangeListener implements Response.Listener<GetContentChangeResult> {

    final SyncService service;

    SyncContentChangeListener(SyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(GetContentChangeResult response) {
        handleContentChange(response);
    }

    public void handleContentChange(GetContentChangeResult result) {
        FCLog.d(this, "");
        // The callback holds this listener and reaches SyncService through its service field.
        new ContentSyncWorker(result,new SyncContentCallback(this)).start();
    }
}
