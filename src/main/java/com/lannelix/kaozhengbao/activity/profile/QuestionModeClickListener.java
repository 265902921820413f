/*
 * Opens QuestionModeActivity, the screen for switching how the question bank is shown, when its
 * settings entry is clicked; no extras are passed.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.activity.question.QuestionModeActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

/**
 * 题库界面切换点击事件
 */
class QuestionModeClickListener implements View.OnClickListener{
	final SettingActivity activity;

    QuestionModeClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.toActivity(activity.getActivity(), QuestionModeActivity.class);
	}
}
