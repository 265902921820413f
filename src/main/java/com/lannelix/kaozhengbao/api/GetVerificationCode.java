/*
 * Requests a verification code by POSTing a user name and a numeric purpose type, and maps the
 * reply to VerificationCode. The form extends BaseForm rather than BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.network.form.BaseForm;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.VerificationCode;

import org.json.JSONException;

public class GetVerificationCode extends AbsRequest<GetVerificationCode.GetVerificationCodeForm, VerificationCode> {

    public GetVerificationCode(Response.Listener<VerificationCode> listener, String userName, int type,
            Response.ErrorListener errorListener, FCActivity context) {
        super(Method.POST, FCUrl.getVCodeUrl(), new GetVerificationCodeForm(userName, type),
                listener, errorListener, context, VerificationCode.class);
    }

    public static class GetVerificationCodeForm extends BaseForm {

        public static final String USER_NAME = "username";
        public static final String TYPE = "type";
        /**
         * The TYPE_* constants are the values accepted for the type parameter. For example,
         * passing TYPE_FIND_PASSWORD sends type=2.
         */
        public static final int TYPE_REG = 1;
        public static final int TYPE_FIND_PASSWORD = 2;
        public static final int TYPE_MODIFY_PASSWORD = 3;
        public static final int TYPE_BIND_ACCOUNT = 4;

        public GetVerificationCodeForm(String userName, int type) {
            try {
                addParam(USER_NAME, userName);
                addParam(TYPE, type);
            } catch (JSONException e) {
                // A JSONException is only logged. The request is still built with whatever params
                // were added before the failure.
                FCLog.e(this, e);
            }
        }

    }

}
