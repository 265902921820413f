/*
 * Looks up account information for a platform and uid pair, and reads the reply as a LoginResult,
 * the same type the plain login returns. Its own QueryProgressDialogFragment subclass supplies the
 * loading dialog text while the request runs.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.LoginResult;

import org.json.JSONException;

public class QuerySSOInfoApi extends AbsRequest<QuerySSOInfoApi.QuerySSOForm, LoginResult> {

    public QuerySSOInfoApi(Response.Listener<LoginResult> listener, 
            Response.ErrorListener errorListener,
            String platform, String uid,
            FCActivity context) {
        super(Method.POST, FCUrl.getQuerySSOInfoUrl(), new QuerySSOForm(platform, uid),
                listener, errorListener, context, LoginResult.class);
    }

    @Override
    protected Class<? extends FCProgressDialogFragment> getLoadingDialogClass() {
        return QueryProgressDialogFragment.class;
    }
    
    public static class QuerySSOForm extends BaseForm {

        /**
         * The platform is sent under the key type, matching RegisterForm's PLATFORM key. The same
         * platform value therefore fits both calls.
         */
        public static final String PLATFORM = "type";
        public static final String UID = "uid";

        public QuerySSOForm(String platform, String uid) {
            try {
                addParam(PLATFORM, platform);
                addParam(UID, uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public static class QueryProgressDialogFragment extends FCProgressDialogFragment {

        @Override
        protected String getMessage() {
            // Fixed loading text, meaning "querying".
            return "正在查询";
        }
    }
}
