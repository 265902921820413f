/*
 * Receives Volley errors for the account-bind request and does nothing with them, so a failed bind
 * leaves the screen as it was.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class BindErrorListener implements Response.ErrorListener {
    final BindAccountActivity activity;

    BindErrorListener(BindAccountActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        
    }

}
