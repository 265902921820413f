/*
 * Receives Volley error responses for SetPwdActivity requests and takes no action on them.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SetPwdErrorListener implements Response.ErrorListener {
	final SetPwdActivity activity;

    SetPwdErrorListener(SetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
