/*
 * Posts a new comment for the given kpId to FCUrl.addCommentsUrl() and hands the reply, parsed as
 * an IntegerResult, to the listener. The nested form carries kp_id and content on top of
 * BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

import org.json.JSONException;

public class AddCommentsApi extends AbsRequest<AddCommentsApi.AddCommentsApiForm, IntegerResult> {

    public AddCommentsApi(int kpId, String content, Response.Listener<IntegerResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.addCommentsUrl(), new AddCommentsApiForm(kpId, content), listener,
                errorListener, context, IntegerResult.class);
    }

    public static class AddCommentsApiForm extends BaseUserForm {

        public AddCommentsApiForm(int kpId, String content) {
            try {
                // addParam can throw JSONException, and the catch only logs it. If kp_id fails,
                // content is never added, yet the request is still built with the partial form.
                addParam("kp_id", kpId);
                addParam("content", content);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
