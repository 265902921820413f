/*
 * Opens the satisfaction survey in WebViewWithProgress, passing the survey URL from FCUrl as "url"
 * and a fixed page title as "title".
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;

import com.lannelix.kaozhengbao.activity.base.WebViewWithProgress;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.util.ActivityUtils;

/**
 * 调查问卷
 */
class SurveyClickListener implements View.OnClickListener{
	final SettingActivity activity;

    SurveyClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new bundle is built on each click, so the survey URL is read again every time.
		Bundle bundle = new Bundle();
		bundle.putString("url", FCUrl.getInvestigateUrl());
		bundle.putString("title", "满意度调查");
		ActivityUtils.toActivity(activity.getActivity(), WebViewWithProgress.class, bundle);
	}
}
