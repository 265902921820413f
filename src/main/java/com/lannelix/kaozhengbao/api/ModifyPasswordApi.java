/*
 * Changes the password and parses the reply into ModifyPasswordResult. Both the old and new
 * passwords are MD5-hashed to hex and added under oldpassword and password. The request goes to
 * the URL returned by FCUrl.getCheckPasswordUrl().
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.ModifyPasswordResult;
import com.lannelix.kaozhengbao.util.MD5Utils;

import org.json.JSONException;

public class ModifyPasswordApi extends AbsRequest<ModifyPasswordApi.ModifyPasswordForm, ModifyPasswordResult> {

    public ModifyPasswordApi (Response.Listener<ModifyPasswordResult> listener, Response.ErrorListener errorListener,
            FCActivity context, String oldPassword, String newPassword) {
        super(Method.POST, FCUrl.getCheckPasswordUrl(), new ModifyPasswordForm(
                oldPassword, newPassword), listener, errorListener, context,
                ModifyPasswordResult.class);
    }
    
    public static class ModifyPasswordForm extends BaseUserForm{
        
        public static final String OLD_PASSWORD = "oldpassword";
        /**
         * The new password is sent under the key password, the same key LoginForm and RegisterForm
         * use.
         */
        public static final String NEW_PASSWORD = "password";
        
        public ModifyPasswordForm(String oldPassword, String newPassword) {
            try {
                // Each value is hashed before its addParam, so plain text never enters the form.
                // If adding oldpassword throws, the new password is neither hashed nor added.
                oldPassword = MD5Utils.md5AndHex(oldPassword);
                addParam(OLD_PASSWORD, oldPassword);
                newPassword = MD5Utils.md5AndHex(newPassword);
                addParam(NEW_PASSWORD, newPassword);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
