/*
 * Logs a Volley error from a comment request through FCLog and changes nothing on screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class CommentErrorListener implements Response.ErrorListener {
    final CommentActivity activity;

    CommentErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error);
    }
}
