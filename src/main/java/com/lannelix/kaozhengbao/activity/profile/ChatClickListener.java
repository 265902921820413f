/*
 * Opens ChatActivity from the settings screen through the login-gated start helper, with an empty
 * bundle and request code 1 to tell its result apart.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;

import com.lannelix.kaozhengbao.util.ActivityUtils;

class ChatClickListener implements View.OnClickListener{
	final SettingActivity activity;

    ChatClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {		
		ActivityUtils.startActivityForResultNeedLogin(activity.getActivity(),
				ChatActivity.class, new Bundle(), 1);
	}
}
