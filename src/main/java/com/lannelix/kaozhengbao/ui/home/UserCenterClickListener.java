/*
 * Sends a tap on the user-center control to the sliding view's delegate.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.view.View;

class UserCenterClickListener implements View.OnClickListener {
	final HomeSlidingView slidingView;

	UserCenterClickListener(HomeSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void onClick(View v) {
		// There is no null check here, so the delegate must be set before any tap arrives.
		slidingView.delegate
				.onUserCenterClick();
	}
}
