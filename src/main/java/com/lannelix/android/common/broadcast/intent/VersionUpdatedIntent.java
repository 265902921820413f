/*
 * Broadcast with the UPDATE_VERSION_INFO action and no extras; the Intent constructor wraps a
 * delivered one.
 */
package com.lannelix.android.common.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

public class VersionUpdatedIntent extends BroadcastIntent {

	public VersionUpdatedIntent(Intent i) {
		super(i);
	}

	public VersionUpdatedIntent() {
		super(FCBroadcastConst.UPDATE_VERSION_INFO);
	}
}
