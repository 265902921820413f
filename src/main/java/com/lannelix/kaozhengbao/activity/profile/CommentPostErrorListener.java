/*
 * Logs a Volley error from posting a comment through FCLog; the typed text stays in the box.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class CommentPostErrorListener implements Response.ErrorListener {
    final CommentActivity activity;

    CommentPostErrorListener(CommentActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error);
    }

}
