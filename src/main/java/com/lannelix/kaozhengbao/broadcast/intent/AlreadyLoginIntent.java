package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

/**
 * Sent when the account was logged in on another device and this session was dropped.
 */
public class AlreadyLoginIntent extends BroadcastIntent {

	public AlreadyLoginIntent(Intent i) {
		super(i);
	}

	public AlreadyLoginIntent() {
		super(FCBroadcastConst.ALREADY_LOGIN);
	}
}
