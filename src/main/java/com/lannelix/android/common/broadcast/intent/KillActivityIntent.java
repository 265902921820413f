/*
 * Broadcast with the KILL_ACTIVITY action that carries an activity name in the "activity" extra,
 * which getActivityName reads back.
 */
package com.lannelix.android.common.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

public class KillActivityIntent extends BroadcastIntent {

	public KillActivityIntent(Intent i) {
		super(i);
	}

	public KillActivityIntent(Class<? extends FCActivity> c) {
		// Only the simple name is stored, so activities that share a simple name in different
		// packages give the same value.
		this(c.getSimpleName());
	}
	
	public KillActivityIntent(String name) {
		super(FCBroadcastConst.KILL_ACTIVITY);
		getWrappedIntent().putExtra("activity", name);
	}

	public String getActivityName() {
		return getWrappedIntent().getStringExtra("activity");
	}
}
