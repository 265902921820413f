/*
 * Volley error callback: it calls onError on the listener that the model's latest get call stored,
 * without the error detail.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SubjectStatusErrorListener implements Response.ErrorListener {

	final IGetSubjectStatusModelImpl model;

	SubjectStatusErrorListener(IGetSubjectStatusModelImpl model) {
		this.model = model;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		model.statusListener.onError();
	}

}
