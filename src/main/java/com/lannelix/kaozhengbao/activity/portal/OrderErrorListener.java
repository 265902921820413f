/*
 * Volley error callback for HomeActivity's order request. It only logs the error text, so a failed
 * order starts no payment.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class OrderErrorListener implements Response.ErrorListener {

    final HomeActivity activity;

    OrderErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error.toString());
    }
}
