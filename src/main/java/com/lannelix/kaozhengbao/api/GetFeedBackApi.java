/*
 * Posts a BaseUserForm with no extra params to FCUrl.getFeedbackUrl() and passes the parsed
 * GetFeedBackResult to the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetFeedBackResult;

public class GetFeedBackApi extends AbsRequest<GetFeedBackApi.GetFeedBackApiForm, GetFeedBackResult> {

    public GetFeedBackApi(Response.Listener<GetFeedBackResult> listener, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getFeedbackUrl(), new GetFeedBackApiForm(), listener,
                errorListener, context, GetFeedBackResult.class);
    }

    /**
     * Empty subclass whose params are only those BaseUserForm supplies.
     */
    public static class GetFeedBackApiForm extends BaseUserForm {
    }
}
