/*
 * Ends a ContentSyncService run when a Volley request fails: the error is logged through the
 * service, then the sync finish is broadcast so receivers see the run stop.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ContentSyncErrorListener implements Response.ErrorListener {

    final ContentSyncService service;

    ContentSyncErrorListener(ContentSyncService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.logVolleyError(error);
        service.broadcastFinishSync();
    }

}
