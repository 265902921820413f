/*
 * Copies the two input fields into the activity's password and registerSid. It then starts
 * registration with both values through a new SetPwdRegisterTemplate inner instance.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

class SetPwdSubmitListener implements View.OnClickListener {
	final SetPwdActivity activity;

    SetPwdSubmitListener(SetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.password = activity.pwd1Edit.getText().toString();
		activity.registerSid = activity.pwd2Edit.getText().toString();
		activity.new SetPwdRegisterTemplate(activity.password, activity.registerSid).register();
	}
}
