/*
 * Ends a SyncService run on any Volley request failure: the error is logged, then MSG_FINISH_SYNC
 * lets the handler notify listeners and clear syncing.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SyncErrorListener implements Response.ErrorListener {

    final SyncService service;

    SyncErrorListener(SyncService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        service.logVolleyError(error);
        service.sendMessage(SyncService.MSG_FINISH_SYNC);
    }

}
