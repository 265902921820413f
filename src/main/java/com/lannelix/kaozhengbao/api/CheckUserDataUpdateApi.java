/*
 * Posts a subject id and a user data version number to FCUrl.getCheckUserDataUpdateApiUrl() and
 * hands the parsed CheckUserDataUpdateResult to the listener. Its form extends BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.CheckUserDataUpdateResult;

import org.json.JSONException;

public class CheckUserDataUpdateApi extends AbsRequest<CheckUserDataUpdateApi.CheckUserDataUpdateApiForm, CheckUserDataUpdateResult> {

    /**
     * Argument order is listener first, then subjectId and userDataVersion, then the error
     * listener and context.
     */
    public CheckUserDataUpdateApi(Response.Listener<CheckUserDataUpdateResult> listener, int subjectId, int userDataVersion,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getCheckUserDataUpdateApiUrl(), new CheckUserDataUpdateApiForm(subjectId, userDataVersion), listener,
                errorListener, context, CheckUserDataUpdateResult.class);
    }

    public static class CheckUserDataUpdateApiForm extends BaseUserForm {

        public CheckUserDataUpdateApiForm(int subjectId, int userDataVersion) {
            try {
                addParam("subject_id", subjectId);
                // userDataVersion is sent under the short key udv. It is only added if subject_id
                // succeeded first, because a JSONException there skips this line and is only
                // logged.
                addParam("udv", userDataVersion);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
