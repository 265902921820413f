/*
 * On a failed comment page load, logs the error, refreshes the empty state and ends the list's
 * load-more state so the list is not left loading.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class CommentLoadErrorListener implements Response.ErrorListener {
    final CommentActivity activity;

    CommentLoadErrorListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error);
        activity.updateEmptyState();
        activity.commentsList.onLoadMoreComplete();
    }

}
