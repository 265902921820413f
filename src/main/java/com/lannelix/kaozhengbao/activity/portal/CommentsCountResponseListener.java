/*
 * Volley success callback that pairs with CommentsCountErrorListener. It passes the
 * IntegerResult's value straight to the detail activity's title bar, so a response whose result is
 * 12 shows 12 comments.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class CommentsCountResponseListener implements Response.Listener<IntegerResult> {

    final KeypointDetailActivity activity;

    CommentsCountResponseListener(KeypointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult response) {
        handleCommentsCount(response);
    }

    public void handleCommentsCount(IntegerResult response) {
        this.activity.spinnerTitleBar.renderCommentsCount(response.getResult());
    }
}
