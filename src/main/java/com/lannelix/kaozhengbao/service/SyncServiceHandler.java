package com.lannelix.kaozhengbao.service;

import android.os.Handler;
import android.os.Message;

class SyncServiceHandler extends Handler {
	final SyncService service;

	SyncServiceHandler(SyncService service) {
		this.service = service;
	}

	// msg.what is the sync step code passed to SyncService.sendMessage
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 0 and 6 bracket a run. syncing is set before the start notice and cleared only
		// after the finish notice. Unknown codes are ignored.
		switch (msg.what) {
		case 0:
			service.syncing = true;
			service.notifyStartSync();
			break;

		case 1:
			service.notifyProcessContentSync();
			break;

		case 2:
			service.notifyFinishContentSync();
			break;

		case 3:
			service.notifyCheckUserDataSync();
			break;

		case 4:
			service.notifyUploadUserDataSync();
			break;

		case 5:
			service.notifyDownloadUserDataSync();
			break;

		case 6:
			service.notifyFinishSync();
			service.syncing = false;
			break;

		default:
			break;
		}
	}
}
