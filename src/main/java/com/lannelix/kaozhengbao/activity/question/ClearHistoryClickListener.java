/*
 * Click handler that reaches through the history task to its search activity and asks it to clear
 * the search history.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	SearchActivity.HistoryLoadTask delegate;

	ClearHistoryClickListener(SearchActivity.HistoryLoadTask delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onClick(View view) {
		delegate.searchActivity.cleanHistory();
	}
}
