/*
 * Posts a user name, a verification code and a new password to FCUrl.findPasswordUrl() and passes
 * the parsed FindPasswordResult to the listener. Its form extends BaseForm, not BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.FindPasswordResult;
import com.lannelix.kaozhengbao.util.MD5Utils;

import org.json.JSONException;

public class FindPasswordApi extends AbsRequest<FindPasswordApi.FindPasswordApiForm, FindPasswordResult> {

    /**
     * Argument order mixes callbacks and data: listener, userName, verCode and newPassword come
     * first, then the error listener and context.
     */
    public FindPasswordApi(Response.Listener<FindPasswordResult> listener, String userName, String verCode,
            String newPassword, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.findPasswordUrl(), new FindPasswordApiForm(userName, verCode, newPassword), listener,
                errorListener, context, FindPasswordResult.class);
    }

    public static class FindPasswordApiForm extends BaseForm {

        public FindPasswordApiForm(String userName, String verCode, String newPassword) {
            try {
                addParam("username", userName);
                addParam("vcode", verCode);
                // Only the MD5 hex digest of newPassword is placed in the form, so the receiving
                // side must compare against the same hash. A JSONException from any of the three
                // params is only logged.
                addParam("password", MD5Utils.md5AndHex(newPassword));
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
