/*
 * Receives a content-change response for ContentSyncService and builds a ContentSyncWorker for it,
 * paired with a ContentSyncWorkerCallback that reports progress back to the service.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.sync.process.ContentSyncWorker;

class ContentSyncChangeListener implements Response.Listener<GetContentChangeResult> {

    final ContentSyncService service;

    ContentSyncChangeListener(ContentSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(GetContentChangeResult result) {
        handleContentChange(result);
    }

    public void handleContentChange(GetContentChangeResult result) {
        FCLog.d(this, "");
        // The callback gets this listener, not the service, and reaches the service through this
        // listener's service field.
        new ContentSyncWorker(result,new ContentSyncWorkerCallback(this));
    }
}
