/*
 * When the server subject request fails, falls back to loading the activity's locally stored
 * subjects.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SubjectsErrorListener implements Response.ErrorListener {

    final SubjectManagerActivity activity;

    SubjectsErrorListener(SubjectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadLocalSubjects();
	}
}
