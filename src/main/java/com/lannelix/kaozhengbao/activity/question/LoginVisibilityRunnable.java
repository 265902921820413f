/*
 * Shows the collect/feedback bar only to a logged-in user and binds it to the activity's delegate;
 * for a guest the bar is set to GONE, so it takes no layout space.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

import com.lannelix.kaozhengbao.UniRuntime;

class LoginVisibilityRunnable implements Runnable {
	SingleQuestionActivity activity;

	LoginVisibilityRunnable(SingleQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!UniRuntime.getInstance().isUserLogin()) {
			activity.collectFeedbackBar.setVisibility(View.GONE);
		} else {
			activity.collectFeedbackBar.setVisibility(View.VISIBLE);
			activity.collectFeedBackDelegate
					.delegate(activity.collectFeedbackBar);
		}
	}
}
