/*
 * Click handler for a history row's remove control: the row is dropped from the list right away,
 * and the stored entry is deleted afterwards on the single-thread pool.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

import com.lannelix.kaozhengbao.data.HistorySearchItemData;

class HistoryItemRemoveClickListener implements View.OnClickListener {
	SearchActivity.HistoryAdapter adapter;
	int position;
	HistorySearchItemData item;

	HistoryItemRemoveClickListener(SearchActivity.HistoryAdapter adapter, int position, HistorySearchItemData item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.removeItem(position);
		adapter.notifyDataSetChanged();
		// When the last row has been removed, the footer is removed too, so an empty list shows no
		// footer.
		if (adapter.searchActivity.historyAdapter.getItemCount() == 0) {
			adapter.searchActivity.historyAdapter
					.removeFooterView(adapter.searchActivity.historyFooterView);
		}
		adapter.searchActivity.mContextDelegate
				.execTaskInSingleThreadPool(new DeleteHistoryItemRunnable(this));
	}
}
