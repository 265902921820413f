/*
 * Triggers a manual client update check on the shared UniRuntime instance when the settings entry
 * for checking updates is clicked.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.UniRuntime;

/**
 * 检查更新
 */
class CheckUpdateClickListener implements View.OnClickListener{
	final SettingActivity activity;

    CheckUpdateClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UniRuntime.getInstance().manualCheckClientUpdate();
	}
}
