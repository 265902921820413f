/*
 * Passes each click on the report title bar's test-again button to the bar's delegate and changes
 * nothing else.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class ReportTitleBarBottomTestAgainClick implements View.OnClickListener {
	final ReportTitleBarBottom bottom;

	ReportTitleBarBottomTestAgainClick(ReportTitleBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		bottom.delegate.onTestAgainBtnClicked();
	}
}
