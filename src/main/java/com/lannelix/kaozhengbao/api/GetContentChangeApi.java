/*
 * Posts a subject id, a content version and an integer needPaper value to
 * FCUrl.getContentChangeUrl(), and parses the reply as GetContentChangeResult for the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;

import org.json.JSONException;

public class GetContentChangeApi extends AbsRequest<GetContentChangeApi.GetContentChangeApiForm, GetContentChangeResult> {

    public GetContentChangeApi(Response.Listener<GetContentChangeResult> listener, Response.ErrorListener errorListener, FCActivity context,
            int subjectId, int contentVersion, int needPaper) {
        super(Method.POST, FCUrl.getContentChangeUrl(), new GetContentChangeApiForm(subjectId, contentVersion, needPaper), listener,
                errorListener, context, GetContentChangeResult.class);
    }

    public static class GetContentChangeApiForm extends BaseForm {

        public GetContentChangeApiForm(int subjectId, int contentVersion, int needPaper) {
            // A JSONException stops at the failing param, keeps the ones already added, and is
            // only logged.
            try {
                addParam("subject_id", subjectId);
                // contentVersion goes out under the plain key version.
                addParam("version", contentVersion);
                // needPaper is an int, not a boolean, and is sent exactly as given.
                addParam("need_paper", needPaper);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
