/*
 * Receives Volley error responses for RegisterActivity requests and takes no action on them.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

    RegisterErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
