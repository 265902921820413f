/*
 * Logs the user out with a POST to the logout URL and parses the reply into LogoutResult.
 * LogoutForm adds nothing beyond its BaseUserForm parent.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.LogoutResult;

public class LogoutApi extends AbsRequest<LogoutApi.LogoutForm, LogoutResult>{

    public LogoutApi(Response.Listener<LogoutResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.logoutUrl(), new LogoutForm(), listener, errorListener, context,
                LogoutResult.class);
    }
    
    public static class LogoutForm extends BaseUserForm{
        
    }

}
