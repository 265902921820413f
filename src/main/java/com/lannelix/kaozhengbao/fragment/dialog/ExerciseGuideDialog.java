/*
 * Guide dialog for exercise mode that supplies GuideDialog with its layout, title image,
 * description text and positive button label.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.kaozhengbao.R;

public class ExerciseGuideDialog extends GuideDialog {

	@Override
	protected int getLayoutId() {
		return R.layout.view_guide_dialog;
	}

	@Override
	protected int getTitleImgResource() {
		return R.drawable.exercise_mode_guide_img;
	}

	@Override
	protected String getDesc() {
		return "在练习模式下，每做完一题点击检查后；\n出现答案和解析，之后继续做下一题。";
	}

	@Override
	protected String getPositiveButtonLabel() {
		return "好的";
	}

}
