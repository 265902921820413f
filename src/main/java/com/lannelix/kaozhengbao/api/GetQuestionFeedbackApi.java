/*
 * Posts a subject id to FCUrl.feedbackGetApi() and delivers the reply to the listener as an array
 * of UserFeedbackQuestionWrapper.QuestionFeedback.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;

import org.json.JSONException;

public class GetQuestionFeedbackApi extends AbsRequest<GetQuestionFeedbackApi.GetQuestionFeedbackApiForm, UserFeedbackQuestionWrapper.QuestionFeedback[]> {

    /**
     * The listener comes before subjectId, and the error listener and context come after it.
     */
    public GetQuestionFeedbackApi(Response.Listener<UserFeedbackQuestionWrapper.QuestionFeedback[]> listener, int subjectId,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.feedbackGetApi(), new GetQuestionFeedbackApiForm(subjectId), listener,
                errorListener, context, UserFeedbackQuestionWrapper.QuestionFeedback[].class);
    }

    public static class GetQuestionFeedbackApiForm extends BaseUserForm {

        public GetQuestionFeedbackApiForm(int subjectId) {
            try {
                // If subject_id cannot be added, the JSONException is logged and the request still
                // goes out without it.
                addParam("subject_id", subjectId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
