/*
 * Posts a new barrage message. The constructor builds a BarrageForm containing the content, the
 * logged-in user id and the current subject id, then hands it to AbsRequest as a POST to
 * FCUrl.sendBarrageUrl(). The reply is parsed as IntegerResult and delivered to the given
 * listener, with errors going to errLis.
 */
package com.lannelix.kaozhengbao.data.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.datasource.DataSource;

import org.json.JSONException;

public class BarrageApi extends AbsRequest<BarrageApi.BarrageForm, IntegerResult> {

    public BarrageApi(String barrage, Response.Listener<IntegerResult> listener,
                      Response.ErrorListener errLis, FCActivity activity) {
        // The form is built while the super arguments are evaluated, so the user and subject ids
        // are taken at construction time, not when the request is sent.
        super(Method.POST, FCUrl.sendBarrageUrl(), new BarrageForm(barrage), listener, errLis, activity, IntegerResult.class);
    }

    public static class BarrageForm extends BaseUserForm {
        public static final String SUBJECT_ID  = "subject_id";
        public static final String CONTENT = "content";
        public static final String USER_ID = "user_id";
        public BarrageForm(String content) {
            super();
            // If addParam throws JSONException, the error is only printed. Parameters added before
            // the failure stay in the form, and the request is still created.
            try {
                addParam(CONTENT, content);
                addParam(USER_ID, DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
                addParam(SUBJECT_ID, DataSource.getInstance().getPrefStore().getCurrentSubjectId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
