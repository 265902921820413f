/*
 * Logs in with a user name and password, and parses the reply into LoginResult. The form stores
 * the name as given and the password only as an MD5 hex digest. getLoadingDialogClass is
 * overridden so the app's ProgressDialogFragment is shown while the request runs.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.util.MD5Utils;

import org.json.JSONException;

public class LoginApi extends AbsRequest<LoginApi.LoginForm, LoginResult> {

    public LoginApi(Response.Listener<LoginResult> listener, Response.ErrorListener errorListener,
            FCActivity context, String userName, String password) {
        super(Method.POST, FCUrl.getLoginUrl(), new LoginForm(userName, password),
                listener, errorListener, context, LoginResult.class);
    }
    
    @Override
    protected Class<? extends FCProgressDialogFragment> getLoadingDialogClass() {
        return ProgressDialogFragment.class;
    }

    public static class LoginForm extends BaseForm {

        private static final String USER_NAME = "username";
        private static final String PASSWORD = "password";

        public LoginForm(String userName, String password) {
            try {
                addParam(USER_NAME, userName);
                // The digest is taken over password.getBytes(), which uses the platform default
                // charset. A null password throws NullPointerException, which the catch below does
                // not handle.
                String passwordAfterMD5 = MD5Utils.md5AndHex(password.getBytes());
                addParam(PASSWORD, passwordAfterMD5);
            } catch (JSONException e) {
                // Only JSONException is caught and logged. In that case the user name may already
                // be in the form without a password.
                FCLog.e(this, e);
            }
        }

    }

}
