package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

/**
 * Sent after the reading font size changed; the size itself is read from the pref store.
 */
public class ChangeFontSizeIntent extends BroadcastIntent {

	public ChangeFontSizeIntent(Intent i) {
		super(i);
	}

	public ChangeFontSizeIntent() {
		super(FCBroadcastConst.CHANGE_FONT_SIZE);
	}
}
