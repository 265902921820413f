/*
 * Volley success callback that turns the integer result into a boolean status for the subject id
 * stored on the model.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class SubjectStatusResponseListener implements Response.Listener<IntegerResult> {

	final IGetSubjectStatusModelImpl model;

	SubjectStatusResponseListener(IGetSubjectStatusModelImpl model) {
		this.model = model;
	}

	@Override
	public void onResponse(IntegerResult response) {
		IntegerResult result = (IntegerResult) response;

		deliverResult(result);
	}

	public void deliverResult(IntegerResult result) {
		// Any positive result, such as 1 or 3, gives true; 0 or a negative value gives false.
		model.statusListener.onSuccess(model.subjectId, result.getResult() > 0);
	}
}
