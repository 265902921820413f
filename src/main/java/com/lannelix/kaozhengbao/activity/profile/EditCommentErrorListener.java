/*
 * Logs a Volley error from the edit request through FCLog; the edit screen stays open.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class EditCommentErrorListener implements Response.ErrorListener {
    final EditCommentActivity activity;

    EditCommentErrorListener(EditCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error);
    }
}
