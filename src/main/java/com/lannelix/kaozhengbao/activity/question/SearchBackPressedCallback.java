package com.lannelix.kaozhengbao.activity.question;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.lannelix.android.common.activity.FCActivity;

class SearchBackPressedCallback implements FCActivity.OnBackPressedCallback {
	SearchActivity activity;

	SearchBackPressedCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onBackPressed() {
		boolean result = false;
		// Returns true only when the keyboard was shown and has now been hidden from the
		// search bar's window.
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			result = inputMethodManager.hideSoftInputFromWindow(
					activity.searchBar.getWindowToken(), 0);

		}

		// False when no keyboard was hidden.
		return result;
	}
}
