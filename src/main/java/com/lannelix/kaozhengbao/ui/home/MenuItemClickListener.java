/*
 * Routes a tap on a menu list row to the sliding menu's delegate, which is told only the row
 * position.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final MenuHomeSlidingView menuView;

	MenuItemClickListener(MenuHomeSlidingView menuView) {
		this.menuView = menuView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the adapter index, so the delegate must agree with the menu's item
		// order.
		menuView.menuDelegate.onMenuSelected(position);
	}
}
