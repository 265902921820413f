package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;

/**
 * Sent when an answer, a wrong or a collected mark changed, so the answer card refreshes.
 */
public class UpdateAnswerIntent extends BroadcastIntent {

	public UpdateAnswerIntent(Intent i) {
		super(i);
	}

	public UpdateAnswerIntent() {
		super("update.answer");
	}
}
