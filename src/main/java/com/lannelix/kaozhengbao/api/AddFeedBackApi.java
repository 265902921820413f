/*
 * Sends free-text content as a POST to FCUrl.addFeedbackUrl() and passes the reply, parsed as
 * AddFeedBackResult, to the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.AddFeedBackResult;

import org.json.JSONException;

public class AddFeedBackApi extends AbsRequest<AddFeedBackApi.AddFeedBackApiForm, AddFeedBackResult> {

    /**
     * Unlike most requests here, content comes after the listener, error listener and context, so
     * callers must pass it last.
     */
    public AddFeedBackApi(Response.Listener<AddFeedBackResult> listener, Response.ErrorListener errorListener, FCActivity context,
            String content) {
        super(Method.POST, FCUrl.addFeedbackUrl(), new AddFeedBackApiForm(content), listener,
                errorListener, context, AddFeedBackResult.class);
    }

    public static class AddFeedBackApiForm extends BaseUserForm {

        public AddFeedBackApiForm(String content) {
            try {
                // If addParam throws, the error is only logged and the request goes out with no
                // content param.
                addParam("content", content);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
