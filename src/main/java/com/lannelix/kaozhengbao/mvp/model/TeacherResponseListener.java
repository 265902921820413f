/*
 * Volley success callback for the teacher request: deliverResult logs the array as JSON at debug
 * level, then passes the same array to the caller's listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.bean.Teacher;

class TeacherResponseListener implements Response.Listener<Teacher[]> {

	final TeacherModel model;
    final LoadTeacherListener listener;

	TeacherResponseListener(TeacherModel model,LoadTeacherListener listener) {
		this.model = model;
        this.listener = listener;
	}

	@Override
	public void onResponse(Teacher[] response) {
		deliverResult(response);
	}

	public void deliverResult(Teacher[] teacher) {
        // The whole array is converted to JSON on every response, before the result is delivered.
        FCLog.d(this,"onResponse:"+JsonMapper.arrayToJson(teacher));
        listener.onLoadSuccess(teacher);
	}
}
