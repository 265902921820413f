package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

/**
 * Failures leave the screen open; the request's own handling shows the server's message.
 */
class GetCodeErrorListener implements Response.ErrorListener {
    final GetCodeActivity activity;

    GetCodeErrorListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
