/*
 * When the list asks for more rows, starts a new search task on the activity with the last query
 * it searched.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.LoadMoreListView;

class SearchLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	SearchActivity activity;

	SearchLoadMoreListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.new SearchTask().execute(activity.lastQuery);
	}
}
