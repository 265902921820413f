/*
 * HomeListView subclass that adds nothing beyond the context constructor.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;

public class UniHomeListView extends HomeListView {
	public UniHomeListView(Context context) {
		super(context);
	}
}
