/*
 * Toggles the report title bar's wrong-only filter, tells the delegate the new state, then
 * relabels the check box.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class ReportTitleBarBottomWrongOnlyClick implements View.OnClickListener {
	final ReportTitleBarBottom bottom;

	ReportTitleBarBottomWrongOnlyClick(ReportTitleBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		bottom.wrongOnlyLayout.setChecked(!bottom.wrongOnlyLayout.isChecked());
		bottom.delegate.onWrongOnlyBtnChecked(bottom.wrongOnlyLayout
				.isChecked());
		// The label follows the state just sent: checked gets "查看全部" and unchecked gets "只看错题".
		if (bottom.wrongOnlyLayout.isChecked()) {
			bottom.wrongOnlyCheckBox.setText("查看全部");
		} else {
			bottom.wrongOnlyCheckBox.setText("只看错题");
		}
	}
}
