/*
 * Handles a successful registration response. It saves the returned user id and sid as login info,
 * creates the user directory, sets the alias and shows a success toast. It then queues
 * RegisterSuccessTask on the single-thread pool to finish up.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.api.RegisterResult;

class RegisterSuccessListener implements Response.Listener<RegisterResult> {
	final SetPwdActivity activity;

    RegisterSuccessListener(SetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RegisterResult response) {
		handleRegisterResult(response);
	}

	public void handleRegisterResult(RegisterResult rr) {
		activity.saveLoginInfo(rr.getUserId(), rr.getSid());
		activity.createUserDir();
		activity.setAlias();
		UIUtils.toast("注册成功!");
		activity.mContextDelegate.execTaskInSingleThreadPool(new RegisterSuccessTask(this));
	}
}
