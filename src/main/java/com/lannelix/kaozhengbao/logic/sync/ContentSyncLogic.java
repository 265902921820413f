/*
 * Process-wide facade over the content sync table: each method reads or writes a per-subject
 * content version through the database store from BaseLogic and adds no logic of its own.
 */
package com.lannelix.kaozhengbao.logic.sync;

import com.lannelix.kaozhengbao.logic.BaseLogic;

public class ContentSyncLogic extends BaseLogic {
	private static ContentSyncLogic instance;

	private ContentSyncLogic() {
	}

	/**
	 * Creates the single instance lazily on the first call, and every later call returns that same
	 * object.
	 */
	public static ContentSyncLogic getInstance() {
		if (instance == null)
			instance = new ContentSyncLogic();
		return instance;
	}

	public int getLeastContentVersion(int subjectId) {
		return getDbStore().getContentSyncTable().getContentVersion(subjectId);
	}

	public void addDataVersion(int subjectId, int version) {
		getDbStore().getContentSyncTable().addDataVersion(subjectId, version);
	}

	public void updateContentVersion(int subject, int contentVersion) {
		getDbStore().getContentSyncTable().updateContentVersion(subject,
				contentVersion);
	}
}
