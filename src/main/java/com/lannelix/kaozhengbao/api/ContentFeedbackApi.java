/*
 * Posts a question id, free text and an integer content type to FCUrl.getQuestionFeedbackUrl() and
 * parses the reply as ContentFeedbackResult for the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.ContentFeedbackResult;

import org.json.JSONException;

public class ContentFeedbackApi extends AbsRequest<ContentFeedbackApi.ContentFeedbackApiForm, ContentFeedbackResult> {

    /**
     * questionId, content and contentType follow the context argument and map to question_id,
     * content and content_type, in that order.
     */
    public ContentFeedbackApi(Response.Listener<ContentFeedbackResult> listener, Response.ErrorListener errorListener, FCActivity context,
            int questionId, String content, int contentType) {
        super(Method.POST, FCUrl.getQuestionFeedbackUrl(), new ContentFeedbackApiForm(questionId, content, contentType), listener,
                errorListener, context, ContentFeedbackResult.class);
    }

    public static class ContentFeedbackApiForm extends BaseUserForm {

        public ContentFeedbackApiForm(int questionId, String content, int contentType) {
            // Any JSONException is logged and dropped. Params added before the failing one stay in
            // the form, and the request is still built.
            try {
                addParam("question_id", questionId);
                addParam("content", content);
                addParam("content_type", contentType);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
