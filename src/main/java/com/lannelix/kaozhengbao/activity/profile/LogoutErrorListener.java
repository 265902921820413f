/*
 * Receives Volley errors for the logout request and takes no action, so the user stays logged in
 * with no message.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class LogoutErrorListener implements Response.ErrorListener {
    final UserCenterActivity activity;

    LogoutErrorListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
