package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class WrongCollectDoneRunnable implements Runnable {
	WrongCollectRunnable runnable;

	WrongCollectDoneRunnable(WrongCollectRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		// Runs after the save. If the question was uncollected, it removes the entry at the
		// captured index; then it shows the toast.
		if (!runnable.collected) {
			runnable.activity.removeCollectedQuestionAt(runnable.index);
		}
		UIUtils.toast(runnable.collected ? "收藏成功!" : "取消收藏!");
	}
}
