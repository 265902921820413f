package com.lannelix.kaozhengbao.broadcast.intent;

import android.content.Intent;

import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.constant.FCBroadcastConst;

/**
 * Sent after a manual update check found a new version; the version info is saved in the pref store first.
 */
public class VersionUpdatedManualIntent extends BroadcastIntent {

	public VersionUpdatedManualIntent(Intent i) {
		super(i);
	}

	public VersionUpdatedManualIntent() {
		super(FCBroadcastConst.UPDATE_VERSION_INFO_MANUAL);
	}
}
