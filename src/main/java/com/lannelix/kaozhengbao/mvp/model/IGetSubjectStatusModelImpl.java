/*
 * Requests a subject's status over the network and reports it to a listener. get stores the
 * subject id and the listener in package-visible fields, which the paired response and error
 * listeners read when the reply arrives.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.api.GetSubjectStatusApi;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

public class IGetSubjectStatusModelImpl implements IGetSubjectStatusModel {

	GetSubjectStatusListener statusListener;
	int subjectId;
	Response.Listener<IntegerResult> successListener = new SubjectStatusResponseListener(
			this);
	Response.ErrorListener errorListener = new SubjectStatusErrorListener(
			this);

	@Override
	public void get(int subjectId, GetSubjectStatusListener listener) {
		this.subjectId = subjectId;
		statusListener = listener;

		GetSubjectStatusApi getSubjectStatusApi = new GetSubjectStatusApi(
				subjectId, successListener, errorListener, null);
		// onStart runs synchronously, before the request is handed to RequestManager.
		listener.onStart();
		RequestManager.getInstance().call(getSubjectStatusApi);
	}
}
