/*
 * Volley error callback that logs the error under the "GetUserInfo" tag, then passes it to the
 * listener that the model's latest getUserInfo call stored.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class UserInfoErrorListener implements Response.ErrorListener {
	final GetUserInfoByUIDModelImpl model;

	UserInfoErrorListener(GetUserInfoByUIDModelImpl model) {
		this.model = model;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		FCLog.e("GetUserInfo",error);
		model.userInfoListener.onError(error);
	}
}
