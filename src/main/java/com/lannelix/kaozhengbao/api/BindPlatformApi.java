/*
 * Posts four values (type, uid, username and repeat_username) to FCUrl.getBindPlatformUrl() and
 * parses the reply as an IntegerResult. Its form extends BaseForm rather than BaseUserForm, unlike
 * the comment and feedback requests.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

import org.json.JSONException;

public class BindPlatformApi extends AbsRequest<BindPlatformApi.BindPlatformApiForm, IntegerResult> {

    public BindPlatformApi(String platform, String uid, String userName, String repeatPhone,
            Response.Listener<IntegerResult> listener, Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getBindPlatformUrl(), new BindPlatformApiForm(platform, uid, userName, repeatPhone), listener,
                errorListener, context, IntegerResult.class);
    }

    public static class BindPlatformApiForm extends BaseForm {

        public BindPlatformApiForm(String platform, String uid, String userName, String repeatPhone) {
            try {
                // Keys differ from argument names: platform is sent as type and repeatPhone as
                // repeat_username, so keep this mapping when changing either side.
                addParam("type", platform);
                addParam("uid", uid);
                addParam("username", userName);
                addParam("repeat_username", repeatPhone);
            } catch (JSONException e) {
                // Params are added in order, so a failure stops the rest. For example, a failure
                // at uid leaves only type in the form, and the error is merely logged.
                FCLog.e(this, e);
            }
        }
    }
}
