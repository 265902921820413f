/*
 * Background work unit that deletes one search-history entry, taking the id from the item held by
 * the remove-click listener that created it.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.logic.SearchHistoryLogic;

class DeleteHistoryItemRunnable implements Runnable {
	HistoryItemRemoveClickListener removeClickListener;

	DeleteHistoryItemRunnable(HistoryItemRemoveClickListener removeClickListener) {
		this.removeClickListener = removeClickListener;
	}

	@Override
	public void run() {
		SearchHistoryLogic.getInstance().deleteHistoryItem(removeClickListener.item.getId());
	}
}
