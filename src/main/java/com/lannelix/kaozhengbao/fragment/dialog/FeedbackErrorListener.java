/*
 * A Volley error callback for the feedback request. It shows a fixed "feedback failed" toast and
 * does not read the error or the dialog.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.UIUtils;

class FeedbackErrorListener
    implements Response.ErrorListener
{

    final FeedbackDialog dialog;

    FeedbackErrorListener(FeedbackDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onErrorResponse(VolleyError error)
    {
        UIUtils.toast("吐槽失败！");
    }
}
