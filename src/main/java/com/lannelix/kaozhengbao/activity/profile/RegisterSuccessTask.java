/*
 * Adds the data gathered before login to the new account, then posts ReturnHomeTask to leave the
 * registration screens.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;

/**
 * 后台注册完成后，后台逻辑处理
 */
class RegisterSuccessTask implements Runnable {
	final RegisterSuccessListener task;

    RegisterSuccessTask(RegisterSuccessListener task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.addUnLoginData();
		UniRuntime.getInstance().postRunnable(new ReturnHomeTask(this));
	}
}
