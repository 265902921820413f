/*
 * Starts a phone call from the About Us screen, passing the number currently shown in its
 * aboutCallPhone text view to ActivityUtils.callTo.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class AboutUsCallClickListener implements View.OnClickListener{
	final AboutUsActivity activity;

    AboutUsCallClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.callTo(activity.getActivity(), activity.aboutCallPhone.getText().toString());
	}
}
