/*
 * Volley error callback for the teacher request: it calls onLoadError on the listener captured at
 * construction and does not pass on the Volley error.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class TeacherErrorListener implements Response.ErrorListener {

	final TeacherModel model;
    final LoadTeacherListener listener;

	TeacherErrorListener(TeacherModel model,LoadTeacherListener listener) {
		this.model = model;
        this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        listener.onLoadError();
	}

}
