/*
 * Callback for a subject status request: onStart fires before sending, then either onSuccess or
 * onError.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface GetSubjectStatusListener {
	public void onSuccess(int subjectId, boolean subjectStatus);

	public void onError();

	public void onStart();
}
