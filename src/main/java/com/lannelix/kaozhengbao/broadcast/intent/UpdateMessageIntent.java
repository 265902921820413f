package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;

/**
 * Sent after new messages were stored, so the unread count is shown again.
 */
public class UpdateMessageIntent extends BroadcastIntent {

	public UpdateMessageIntent(Intent i) {
		super(i);
	}

	public UpdateMessageIntent() {
		super("update.message.count");
	}
}
