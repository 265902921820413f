/*
 * Posts a time value and a kpId to FCUrl.getCommentsUrl() and hands the parsed GetCommentsResult
 * to the listener. Its form extends BaseForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetCommentsResult;

import org.json.JSONException;

public class GetCommentsApi extends AbsRequest<GetCommentsApi.GetCommentsApiForm, GetCommentsResult> {

    public GetCommentsApi(long requestTime, int kpId, Response.Listener<GetCommentsResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getCommentsUrl(), new GetCommentsApiForm(requestTime, kpId), listener,
                errorListener, context, GetCommentsResult.class);
    }

    public static class GetCommentsApiForm extends BaseForm {

        public GetCommentsApiForm(long requestTime, int kpId) {
            try {
                // requestTime is a long sent as time. If adding it throws, kp_id is never added
                // and the JSONException is only logged.
                addParam("time", requestTime);
                addParam("kp_id", kpId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
