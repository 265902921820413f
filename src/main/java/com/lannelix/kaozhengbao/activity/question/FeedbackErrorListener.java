/*
 * Handles a failed feedback request: shows a tip view asking the user to tap to retry in the
 * feedback activity's container, then binds the activity's empty view.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

class FeedbackErrorListener implements Response.ErrorListener {
    final QuestionFeedbackListActivity activity;
    FeedbackErrorListener(QuestionFeedbackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        UIUtils.showTipView(activity.container, "加载失败", "请点击重试", R.drawable.ic_empty_collect);
        activity.bindEmptyView();
    }
}
