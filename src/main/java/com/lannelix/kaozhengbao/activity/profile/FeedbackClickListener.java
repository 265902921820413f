/*
 * Opens the question feedback list for the current subject, requiring login first.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;

import com.lannelix.kaozhengbao.activity.question.QuestionFeedbackListActivity;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.util.ActivityUtils;

/**
 * 意见反馈
 */
class FeedbackClickListener implements View.OnClickListener{
	final SettingActivity activity;

    FeedbackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The current subject id from preferences travels in the "subjectId" extra, and request
		// code 10 identifies this screen's result when it comes back.
		int subjectId = DataSource.getInstance().getPrefStore().getCurrentSubjectId();
		bundle.putInt("subjectId", subjectId);
		ActivityUtils.startActivityForResultNeedLogin(activity.getActivity(),
				QuestionFeedbackListActivity.class, bundle, 10);
	}
}
