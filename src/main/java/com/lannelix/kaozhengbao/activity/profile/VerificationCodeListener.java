/*
 * On a verification code response, opens SetPwdActivity with the code under "vcode" and the phone
 * number stored by RegisterNextClickListener under "userName". Unlike that listener, it starts
 * from a fresh bundle and does not carry the intent's extras.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.VerificationCode;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class VerificationCodeListener implements
		Response.Listener<VerificationCode> {
	final RegisterActivity activity;

    VerificationCodeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(VerificationCode response) {
		handleVerificationCode(response);
	}

	public void handleVerificationCode(VerificationCode vc) {
		Bundle bundle = new Bundle();
		bundle.putInt("vcode", vc.getvCode());
		bundle.putString("userName", activity.phoneNumber);
		ActivityUtils.toActivity(activity.getActivity(), SetPwdActivity.class, bundle);
	}
}
