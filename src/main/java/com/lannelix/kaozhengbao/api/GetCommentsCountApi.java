/*
 * Posts one kpId to FCUrl.getCommentsCountUrl() and passes the server's IntegerResult to the
 * listener, using the same kp_id key as GetCommentsApi and AddCommentsApi.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

import org.json.JSONException;

public class GetCommentsCountApi extends AbsRequest<GetCommentsCountApi.GetCommentsCountApiForm, IntegerResult> {

    public GetCommentsCountApi(int kpId, Response.Listener<IntegerResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getCommentsCountUrl(), new GetCommentsCountApiForm(kpId), listener,
                errorListener, context, IntegerResult.class);
    }

    public static class GetCommentsCountApiForm extends BaseForm {

        public GetCommentsCountApiForm(int kpId) {
            try {
                // A JSONException here is logged and swallowed, so the request is still created
                // without kp_id.
                addParam("kp_id", kpId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
