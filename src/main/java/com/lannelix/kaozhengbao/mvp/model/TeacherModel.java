/*
 * Starts the teacher request, pairing it with new response and error listeners that each hold the
 * caller's listener. It queues the request under the class's simple name as its tag.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.api.GetTeacherInfoApi;
import com.lannelix.kaozhengbao.bean.Teacher;

public class TeacherModel implements ITeacherModel {



	private static final String TAG = TeacherModel.class.getSimpleName();

	@Override
	public void getTeachers(int subjectId, LoadTeacherListener listener) {

		Response.Listener<Teacher[]> responseListener = new TeacherResponseListener(
				this, listener);

		Response.ErrorListener errorListener = new TeacherErrorListener(this,
				listener);

		RequestManager.getInstance().call(
				new GetTeacherInfoApi(responseListener, errorListener, null),
				TAG);

	}


}
