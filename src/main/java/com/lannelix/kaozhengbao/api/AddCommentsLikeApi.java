/*
 * Posts a like for one comment to FCUrl.getCommentsLikeUrl() and delivers the server's
 * IntegerResult to the listener.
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

public class AddCommentsLikeApi extends AbsRequest<AddCommentsLikeApi.AddCommentsLikeApiForm, IntegerResult> {

    public AddCommentsLikeApi(int commentId, Response.Listener<IntegerResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        // A new form is built for each request, so each AddCommentsLikeApi carries only the
        // commentId it was created with.
        super(Method.POST, FCUrl.getCommentsLikeUrl(), new AddCommentsLikeApiForm(commentId), listener,
                errorListener, context, IntegerResult.class);
    }

    /**
     * Names one comment; InformApi sends the same form to report it.
     */
    public static class AddCommentsLikeApiForm extends BaseUserForm {

        public AddCommentsLikeApiForm(int commentId) {
            try {
                // A JSONException from addParam is logged and swallowed. The constructor still
                // returns, and the request is still created with no comment_id in its form.
                addParam("comment_id", commentId);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
