/*
 * Ends registration by opening UniHomeActivity, sending a KillActivityIntent for "all" as a local
 * broadcast, and finishing the password activity reached through task.task.activity.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class ReturnHomeTask implements Runnable {
	final RegisterSuccessTask task;

    ReturnHomeTask(RegisterSuccessTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ActivityUtils.toActivity(task.task.activity.getActivity(), UniHomeActivity.class);
		task.task.activity.mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
		task.task.activity.finish();
	}
}
