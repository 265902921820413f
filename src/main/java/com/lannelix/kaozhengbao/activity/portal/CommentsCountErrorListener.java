/*
 * Volley error callback for KeypointDetailActivity's comment-count request. On any failure it
 * renders a count of 0 in the spinner title bar rather than leaving the count unset.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class CommentsCountErrorListener implements Response.ErrorListener {

    final KeypointDetailActivity activity;

    CommentsCountErrorListener(KeypointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.spinnerTitleBar.renderCommentsCount(0);
    }
}
