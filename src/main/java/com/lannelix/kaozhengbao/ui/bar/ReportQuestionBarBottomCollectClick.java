/*
 * Toggles the report question bar's collect control on each click.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class ReportQuestionBarBottomCollectClick implements View.OnClickListener {
	final ReportQuestionBarBottom bottom;

	ReportQuestionBarBottomCollectClick(ReportQuestionBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		// Flips the state first so the delegate gets the new value: an unchecked control becomes
		// checked and true is sent.
		bottom.collectLayout.setChecked(!bottom.collectLayout.isChecked());
		bottom.delegate.onCollectQuestionBtnClicked(bottom.collectLayout
				.isChecked());
	}
}
