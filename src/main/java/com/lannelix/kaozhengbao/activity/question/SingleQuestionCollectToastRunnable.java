/*
 * Shows one toast when the creating task collected the question and another when it uncollected
 * it, chosen by that task's flag.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class SingleQuestionCollectToastRunnable implements Runnable {

	SingleQuestionCollectRunnable runnable;

	SingleQuestionCollectToastRunnable(SingleQuestionCollectRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		UIUtils.toast(runnable.collected ? "收藏成功!" : "取消收藏!");
	}
}
