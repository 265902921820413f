/*
 * Error listener for PushIntentService requests whose handler does nothing with the Volley error:
 * no logging, no retry and no change to the service.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class PushErrorListener implements Response.ErrorListener {

    final PushIntentService service;

    PushErrorListener(PushIntentService service) {
        this.service = service;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
