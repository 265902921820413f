/*
 * Handles the clear-history button: it asks the head item's clean listener to wipe the history,
 * then hides the button.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.view.View;

class HistoryHeadCleanClickListener implements View.OnClickListener {
	final HistoryHeadItem headItem;
	final HistoryHeadItem.HistoryHeadViewHolder cleanButton;

	HistoryHeadCleanClickListener(HistoryHeadItem headItem,
			HistoryHeadItem.HistoryHeadViewHolder cleanButton) {
		this.headItem = headItem;
		this.cleanButton = cleanButton;
	}

	@Override
	public void onClick(View v) {
		headItem.cleanListener.cleanHistory();
		// INVISIBLE keeps the button's space in the layout, so the row does not shift.
		cleanButton.cleanButton.setVisibility(View.INVISIBLE);
	}
}
