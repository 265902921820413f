/*
 * Asks the server for one subject's status for the logged-in user, and the reply is parsed into an
 * IntegerResult for the listener. The form extends BaseUserForm, whose constructor runs first and
 * puts the session id under "sid" before this one adds "subject_id". The method is given as the
 * number 1, which in Volley's Request.Method is POST, the same as Method.POST in the subject
 * request.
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

public class GetSubjectStatusApi extends AbsRequest<GetSubjectStatusApi.GetSubjectStatusApiForm, IntegerResult> {

    public GetSubjectStatusApi(int subjectId, Response.Listener<IntegerResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        super(1, FCUrl.getSubjectStatusUrl(), new GetSubjectStatusApiForm(subjectId), listener,
                errorListener, context, IntegerResult.class);
    }

    public static class GetSubjectStatusApiForm extends BaseUserForm {

        public GetSubjectStatusApiForm(int subjectId) {
            try {
                addParam("subject_id", subjectId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
