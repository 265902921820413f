/*
 * Wraps a broadcast whose action is FCBroadcastConst.UPDATE_USER_INFO, either from a given Intent
 * or as a new one to send.
 */
package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

/**
 * Sent after the nickname or avatar changed.
 */
public class UpdateUserInfoIntent extends BroadcastIntent {

	public UpdateUserInfoIntent(Intent i) {
		super(i);
	}

	public UpdateUserInfoIntent() {
		super(FCBroadcastConst.UPDATE_USER_INFO);
	}
}
