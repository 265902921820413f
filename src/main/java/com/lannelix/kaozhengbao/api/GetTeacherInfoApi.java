/*
 * Builds a POST request to the teacher-info URL and hands it to AbsRequest, which maps the reply
 * to an array of Teacher. The form carries the subject id, read from the preference store when the
 * form is constructed.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.datasource.DataSource;

import org.json.JSONException;

public class GetTeacherInfoApi extends AbsRequest<GetTeacherInfoApi.GetTeacherInfoForm, Teacher[]> {

    public GetTeacherInfoApi(Response.Listener<Teacher[]> listener, Response.ErrorListener errorListener,
            FCActivity context) {
        super(Method.POST, FCUrl.teacherInfoUrl(), new GetTeacherInfoForm(), listener,
                errorListener, context, Teacher[].class);
    }

    public static class GetTeacherInfoForm extends BaseUserForm{
        
        public static final String SUBJECT_ID = "subject_id";
        
        public GetTeacherInfoForm() {
            try {
                // The subject id is captured once, when the form is built. A request created
                // before the current subject changes therefore still sends the old id.
                addParam(SUBJECT_ID, DataSource.getInstance().getPrefStore().getCurrentSubjectId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
    }
}
