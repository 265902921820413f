/*
 * Acts only while wrongSelected is true: it toggles the bar, then reports to the delegate the
 * wrongSelected value that toggle left behind. A click while it is false does nothing.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionSwitchingBarCloseClick implements View.OnClickListener {

	final QuestionSwitchingBar bar;

	QuestionSwitchingBarCloseClick(QuestionSwitchingBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (bar.wrongSelected) {
			bar.toggle(bar.wrongSelected);
			bar.delegate.onSwitcherStateChanged(bar.wrongSelected);
		}
	}
}
