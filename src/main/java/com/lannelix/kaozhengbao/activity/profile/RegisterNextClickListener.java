/*
 * Validates the entered phone number and moves registration on to SetPwdActivity, passing the
 * number as the user name.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class RegisterNextClickListener implements View.OnClickListener{
	final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hyphens are stripped before the checks, so "123-4567-8901" becomes 11 digits and passes.
		// Fewer than 11 characters is rejected, while longer input is accepted.
		activity.phoneNumber = activity.phoneEdit.getText().toString().replace("-", "");
		if (activity.phoneNumber.equals("")){
			Toast.makeText(activity.getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if(activity.phoneNumber.length() < 11){
			Toast.makeText(activity.getActivity(), "手机号长度不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// Existing intent extras are carried forward, so the next screen receives them together
		// with userName.
		Bundle bundle = activity.getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("userName", activity.phoneNumber);
		ActivityUtils.toActivity(activity.getActivity(), SetPwdActivity.class, bundle);
	}
}
