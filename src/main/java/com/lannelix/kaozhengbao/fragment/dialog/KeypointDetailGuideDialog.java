/*
 * Guide dialog that shows the detail guide image with no description text and adds a bottom
 * background to the description container after the base setup.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;

import com.lannelix.kaozhengbao.R;

public class KeypointDetailGuideDialog extends GuideDialog {

	@Override
	protected void initView(Dialog dialog) {
		super.initView(dialog);
		// Runs after super.initView, so it adds to the base setup rather than being replaced by
		// it.
		containerDesc.setBackgroundResource(R.drawable.dialog_img_detail_guide_bottom);
	}

	@Override
	protected int getTitleImgResource() {
		return R.drawable.dialog_img_detail_guide;
	}

	@Override
	protected String getDesc() {
		return null;
	}

}
