/*
 * Passes each click on the question bottom bar's commit button to the bar's delegate. It does not
 * check or change any state.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarBottomCommitClick implements View.OnClickListener {

	final QuestionBarBottom bottom;

	QuestionBarBottomCommitClick(QuestionBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		bottom.delegate.onCommitClicked();
	}

}
