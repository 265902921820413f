/*
 * Passes the night-mode switch's new checked state to the menu delegate, reached through the
 * adapter's menu view.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.widget.CompoundButton;

class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MenuHomeSlidingView.MenuAdapter switchHolder;

	NightModeCheckListener(MenuHomeSlidingView.MenuAdapter switchHolder) {
		this.switchHolder = switchHolder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// This fires on every state change, including programmatic setChecked calls.
		switchHolder.menuView.menuDelegate.onNightModeClick(isChecked);
	}
}
