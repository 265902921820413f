/*
 * Keeps the registration next-step button enabled only while the agreement box is checked,
 * updating it on every checked-state change.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.widget.CompoundButton;

class RegisterAgreementCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

    RegisterAgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.isChecked()){
			activity.nextStepButton.setEnabled(true);
		}else{
			activity.nextStepButton.setEnabled(false);
		}		
	}
}
