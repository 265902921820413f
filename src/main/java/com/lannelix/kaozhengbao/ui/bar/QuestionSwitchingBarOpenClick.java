/*
 * Acts only while wrongSelected is false: it toggles the bar, then reports the resulting
 * wrongSelected to the delegate. A click while it is already true does nothing.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionSwitchingBarOpenClick implements View.OnClickListener {

	final QuestionSwitchingBar bar;

	QuestionSwitchingBarOpenClick(QuestionSwitchingBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (!bar.wrongSelected) {
			bar.toggle(bar.wrongSelected);
			bar.delegate.onSwitcherStateChanged(bar.wrongSelected);
		}
	}
}
