/*
 * Uploads the user's data for the current subject and parses the reply into UploadUserDataResult.
 * The form sends the subject id from the preference store, the UserDatas content from writeJson(),
 * and its version under udv.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

import org.json.JSONException;

public class UploadUserDataApi extends AbsRequest<UploadUserDataApi.UploadUserDataApiForm, UploadUserDataResult> {

    public UploadUserDataApi(Response.Listener<UploadUserDataResult> listener, UserDatas userData,
            Response.ErrorListener errorListener,
            FCActivity context) {
        super(Method.POST, FCUrl.getUploadUserDataApi(), new UploadUserDataApiForm(
                userData), listener, errorListener, context, UploadUserDataResult.class);
    }

    public static class UploadUserDataApiForm extends BaseUserForm {
        public UploadUserDataApiForm(UserDatas userDatas) {
            try {
                // The subject id is read from the preference store, not from userDatas. It
                // reflects the subject selected when the request is constructed.
                addParam("subject_id", DataSource.getInstance().getPrefStore().getCurrentSubjectId());
                addParam("content", userDatas.writeJson());
                addParam("udv", userDatas.getUserDataVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
