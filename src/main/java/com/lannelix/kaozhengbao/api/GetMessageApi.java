/*
 * Posts a time and a subject id string to FCUrl.getMessageApiUrl() and delivers the reply, parsed
 * as a GetMessageResult array, to the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetMessageResult;

import org.json.JSONException;

public class GetMessageApi extends AbsRequest<GetMessageApi.GetMessageApiForm, GetMessageResult[]> {

    public GetMessageApi(Response.Listener<GetMessageResult[]> listener, Response.ErrorListener errorListener, FCActivity context,
            long time, String subjectIds) {
        super(Method.POST, FCUrl.getMessageApiUrl(), new GetMessageApiForm(time, subjectIds), listener,
                errorListener, context, GetMessageResult[].class);
    }

    public static class GetMessageApiForm extends BaseUserForm {

        public GetMessageApiForm(long time, String subjectIds) {
            try {
                // time is a long. A JSONException on it also skips subject_ids and is only logged.
                addParam("time", time);
                // subjectIds goes out unchanged as one string value; this form does no splitting
                // or checking of it.
                addParam("subject_ids", subjectIds);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
