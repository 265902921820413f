/*
 * Passes each click on the report question bar's feedback button to its delegate. It keeps no
 * state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class ReportQuestionBarBottomFeedbackClick implements View.OnClickListener {
	final ReportQuestionBarBottom bottom;

	ReportQuestionBarBottomFeedbackClick(ReportQuestionBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		bottom.delegate.onFeedBackBtnClicked();
	}
}
