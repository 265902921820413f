/*
 * Forwards a tap on a history row to the item's listener, passing along the item's text.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.view.View;

class HistoryBodyItemClickListener implements View.OnClickListener {
	final HistoryBodyItem item;

	HistoryBodyItemClickListener(HistoryBodyItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// If no listener is set, the tap does nothing.
		if (item.listener != null) {
			item.listener.onItemClick(item.text);
		}
	}
}
