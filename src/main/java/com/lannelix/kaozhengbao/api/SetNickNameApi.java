/*
 * Sets the user's display name by POSTing it under the key alias. The reply is read into a Result
 * whose only field is the string at JSON key result.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;

public class SetNickNameApi extends AbsRequest<SetNickNameApi.SetNickNameForm, SetNickNameApi.Result> {

    public SetNickNameApi(Response.Listener<Result> listener, String nickName, Response.ErrorListener errorListener,
            FCActivity context) {
        super(Method.POST, FCUrl.setAliasApi(), new SetNickNameForm(nickName), listener,
                errorListener, context, Result.class);
    }

    public static class SetNickNameForm extends BaseUserForm {
        public SetNickNameForm(String nickName) {
            try {
                addParam("alias", nickName);
            } catch (JSONException e) {
                // A failure to add alias is logged at debug level, and the request is then built
                // without it.
                FCLog.d(this, e);
            }
        }
    }

    public static class Result extends BaseData {
        /**
         * SerializedName binds this field to the JSON key result, so renaming the Java field does
         * not change what is parsed.
         */
        @SerializedName("result")
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
