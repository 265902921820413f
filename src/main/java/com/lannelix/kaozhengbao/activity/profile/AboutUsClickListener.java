/*
 * Opens AboutUsActivity from the settings screen when the bound view is clicked; the clicked view
 * itself is not used.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class AboutUsClickListener implements View.OnClickListener{
	final SettingActivity activity;

    AboutUsClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.toActivity(activity.getActivity(), AboutUsActivity.class);
	}
}
