/*
 * Background work unit that asks the shared search-history logic instance to clean all stored
 * history.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.logic.SearchHistoryLogic;

class ClearHistoryRunnable implements Runnable {
	SearchActivity activity;

	ClearHistoryRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SearchHistoryLogic.getInstance().cleanAllHistory();
	}
}
