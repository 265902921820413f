/*
 * Click handler for the question bottom bar's center button: the delegate accepts or refuses each
 * click.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class QuestionBarBottomCenterClick implements View.OnClickListener {
	final QuestionBarBottom bottom;

	QuestionBarBottomCenterClick(QuestionBarBottom bottom) {
		super();
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		if (bottom.delegate.onCenterBtnClicked(bottom.centerClicked)) {
			bottom.centerClicked = !bottom.centerClicked;
			// Checks the label left by earlier clicks, because showContinueState has not yet run
			// for this click.
			if (bottom.centerText.getText().equals("继续")) {
				bottom.centerText.setEnabled(false);
			}
			if (bottom.centerClicked) {
				bottom.showContinueState();
			}
		}
	}
}
