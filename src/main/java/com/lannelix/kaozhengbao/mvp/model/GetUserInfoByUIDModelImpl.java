/*
 * Looks up single sign-on user info over the network. getUserInfo stores the caller's listener and
 * bundle in fields, then queues a request built from the bundle's "platform" and "uid" keys. The
 * paired response and error listeners read those fields back when the reply arrives.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.os.Bundle;

import com.android.volley.Response;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.api.QuerySSOInfoApi;
import com.lannelix.kaozhengbao.data.api.LoginResult;

public class GetUserInfoByUIDModelImpl implements IGetUserInfoByUIDModel {

	GetUserInfoByUIDListener userInfoListener;
	Bundle bundle;

	public Response.Listener<LoginResult> listener = new UserInfoResponseListener(
			this);
	public Response.ErrorListener errorListener = new UserInfoErrorListener(
			this);

	public QuerySSOInfoApi querySSOInfoApi;

	@Override
	public void getUserInfo(Bundle bundle, GetUserInfoByUIDListener listener) {
		// These are stored before the call so that the response and error listeners can reach
		// them. A second call made before the first reply replaces both.
		userInfoListener = listener;
		this.bundle = bundle;
		querySSOInfoApi = new QuerySSOInfoApi(this.listener, errorListener,
				bundle.getString("platform"), bundle.getString("uid"),
				UniRuntime.getInstance().getCurrentActivity());
		RequestManager.getInstance().call(querySSOInfoApi);
	}
}
