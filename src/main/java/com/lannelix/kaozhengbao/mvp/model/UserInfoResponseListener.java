/*
 * Volley success callback: it hands the parsed login result, with the bundle stored on the model
 * by its latest getUserInfo call, to that call's listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.LoginResult;

class UserInfoResponseListener implements Response.Listener<LoginResult> {

	final GetUserInfoByUIDModelImpl model;

	UserInfoResponseListener(GetUserInfoByUIDModelImpl model) {
		this.model = model;
	}
	
	@Override
	public void onResponse(LoginResult response) {
		deliverResult(response);
	}

	public void deliverResult(LoginResult result) {
		model.userInfoListener.onSuccess(model.bundle,result);
	}
}
