/*
 * Registers an account and parses the reply into RegisterResult. The form carries the user name,
 * an MD5 hex digest of the password, an inviting user, and a platform and uid pair. It extends
 * BaseForm, not BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.RegisterResult;
import com.lannelix.kaozhengbao.util.MD5Utils;

import org.json.JSONException;

public class RegisterApi extends AbsRequest<RegisterApi.RegisterForm, RegisterResult> {

    public RegisterApi(Response.Listener<RegisterResult> listener, String userName,
            String password, String inviteUser, String platform, String uid,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getRegUrl(), new RegisterForm(userName, password,
                inviteUser, platform, uid), listener, errorListener, context, RegisterResult.class);
    }

    public static class RegisterForm extends BaseForm {

        public static final String USER_NAME = "username";
        public static final String PASSWORD = "password";
        /**
         * PLATFORM and UID use the same keys, type and uid, as QuerySSOInfoApi's form.
         */
        public static final String INVITE = "invite_user";
        public static final String PLATFORM = "type";
        public static final String UID = "uid";

        public RegisterForm(String userName, String password, String inviteUser, String platform, String uid) {
            try {
                addParam(USER_NAME, userName);
                // Only the hashed password is added; the raw string is never put in the form.
                String passwordAfterMD5 = MD5Utils.md5AndHex(password);
                addParam(PASSWORD, passwordAfterMD5);
                addParam(INVITE, inviteUser);
                addParam(PLATFORM, platform);
                addParam(UID, uid);
            } catch (JSONException e) {
                // Parameters are added in order. A JSONException part way through leaves the
                // earlier ones in the form, and the request is still constructed.
                FCLog.e(this, e);
            }
        }
    }

}
