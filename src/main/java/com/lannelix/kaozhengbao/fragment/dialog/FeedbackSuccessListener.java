/*
 * The Volley success callback for the feedback request. Volley hands over an untyped response,
 * which is cast to ContentFeedbackResult and passed on.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.api.ContentFeedbackResult;

class FeedbackSuccessListener
    implements Response.Listener
{

    final FeedbackDialog dialog;

    FeedbackSuccessListener(FeedbackDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Shows a fixed "feedback sent" toast. Nothing in the result is read.
     */
    public void onFeedbackResult(ContentFeedbackResult result) {
        UIUtils.toast("吐槽成功！");
    }

    public void onResponse(Object obj)
    {
        onFeedbackResult((ContentFeedbackResult)obj);
    }
}
