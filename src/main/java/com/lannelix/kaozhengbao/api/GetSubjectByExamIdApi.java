/*
 * Asks the server, by POST to FCUrl.getSubjectUrl(), for the subjects of one exam. The nested form
 * puts the exam id under "exam_id", and AbsRequest is given Subject[].class, so the reply reaches
 * the listener as a Subject array. A JSONException while adding the parameter is only logged, and
 * the form is then built without the id.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.home.Subject;

import org.json.JSONException;

public class GetSubjectByExamIdApi extends AbsRequest<GetSubjectByExamIdApi.GetSubjectByExamIdApiForm, Subject[]> {

    public GetSubjectByExamIdApi(int examId, Response.Listener<Subject[]> listener, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getSubjectUrl(), new GetSubjectByExamIdApiForm(examId), listener,
                errorListener, context, Subject[].class);
    }

    /**
     * Derives from BaseForm directly, unlike the status request's form, which extends BaseUserForm
     * and so also carries the session id.
     */
    public static class GetSubjectByExamIdApiForm extends BaseForm {

        public GetSubjectByExamIdApiForm(int examId) {
            try {
                addParam("exam_id", examId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
