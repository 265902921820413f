/*
 * After loading, shows the question fragment if a question was found; on null it toasts that the
 * question was deleted and finishes the activity.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.UIUtils;

class LoadQuestionDoneRunnable implements Runnable {

	LoadQuestionRunnable runnable;
	LoadQuestionDoneRunnable(LoadQuestionRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		if (runnable.activity.userQuestion != null) {
			runnable.activity.showWebviewFragment();
		} else {
			UIUtils.toast("该试题已被删除");
			runnable.activity.finish();
		}
	}
}
