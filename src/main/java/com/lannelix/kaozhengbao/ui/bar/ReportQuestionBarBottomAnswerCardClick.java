/*
 * Passes each click on the answer-card button of the report question bottom bar to its delegate,
 * without touching the bar's own state.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class ReportQuestionBarBottomAnswerCardClick implements View.OnClickListener {

	final ReportQuestionBarBottom bottom;

	ReportQuestionBarBottomAnswerCardClick(ReportQuestionBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		bottom.delegate.onAnswerCardClicked();
	}
}
