/*
 * Click handler for one history row; it puts that row's stored keyword into the search activity's
 * search bar through setQuery.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

import com.lannelix.kaozhengbao.data.HistorySearchItemData;

class HistoryItemClickListener implements View.OnClickListener {
	SearchActivity.HistoryAdapter adapter;
	HistorySearchItemData item;

	HistoryItemClickListener(SearchActivity.HistoryAdapter adapter, HistorySearchItemData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.searchActivity.searchBar.setQuery(item.getKeyword());
	}
}
