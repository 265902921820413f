/*
 * Shows a toast chosen by the collected flag of the task that created it, with one text for
 * collected and another for uncollected.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class FeedbackCollectToastRunnable implements Runnable {

	FeedbackCollectRunnable runnable;

	FeedbackCollectToastRunnable(
			FeedbackCollectRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		UIUtils.toast(runnable.collected ? "收藏成功!" : "取消收藏!");
	}
}
