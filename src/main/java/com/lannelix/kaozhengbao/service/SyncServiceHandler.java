/*
 * Dispatches SyncService step codes to the service's notify methods and keeps its syncing flag,
 * which is true from MSG_START_SYNC until MSG_FINISH_SYNC.
 */
package com.lannelix.kaozhengbao.service;

import android.os.Handler;
import android.os.Message;

class SyncServiceHandler extends Handler {
	final SyncService service;

	/**
	 * The implicit no-argument Handler constructor binds to the current thread's Looper, so this
	 * must be built on a thread that has one.
	 */
	SyncServiceHandler(SyncService service) {
		this.service = service;
	}

	// msg.what is the sync step code passed to SyncService.sendMessage
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SyncService.MSG_START_SYNC:
			service.syncing = true;
			service.notifyStartSync();
			break;

		case SyncService.MSG_PROCESS_CONTENT:
			service.notifyProcessContentSync();
			break;

		case SyncService.MSG_FINISH_CONTENT:
			service.notifyFinishContentSync();
			break;

		case SyncService.MSG_CHECK_USER_DATA:
			service.notifyCheckUserDataSync();
			break;

		case SyncService.MSG_UPLOAD_USER_DATA:
			service.notifyUploadUserDataSync();
			break;

		case SyncService.MSG_DOWNLOAD_USER_DATA:
			service.notifyDownloadUserDataSync();
			break;

		case SyncService.MSG_FINISH_SYNC:
			service.notifyFinishSync();
			// Cleared after notifyFinishSync, so the finish notification still runs while syncing
			// is true.
			service.syncing = false;
			break;

		default:
			break;
		}
	}
}
