/*
 * Abstract template for full-screen guide dialogs. innerCreateDialog builds the dialog from
 * createDialog and inflates getLayoutId into it. afterViewsInflate then fills the title image and
 * description and wires the positive button, which by default dismisses the dialog. Subclasses
 * must supply the title image and description, and may override the layout, the label, the dialog
 * style and initView.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.kaozhengbao.R;

public abstract class GuideDialog extends FCDialogFragment {
	@ViewId(R.id.container_info)
	LinearLayout containerInfo;
	/**
	 * btnPositiveText and btnPositive are tagged with the same view id; initButtons uses the first
	 * for text and click handling, and applyTheme uses the second for its background.
	 */
	@ViewId(R.id.btn_positive)
	TextView btnPositiveText;
	@ViewId(R.id.btn_positive)
	protected TextView btnPositive;
	@ViewId(R.id.img_title)
	protected ImageView imgTitle;
	@ViewId(R.id.text_description)
	protected TextView tvDesc;
	@ViewId(R.id.container_desc)
	protected ScrollView containerDesc;

	/**
	 * Overridable; by default a translucent, title-less dialog attached to the hosting activity.
	 */
	protected Dialog createDialog() {
		return new Dialog(getFCActivity(),
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	protected Dialog innerCreateDialog(Bundle bundle) {
		Dialog dialog = createDialog();
		// Inflated with no parent view and then set as the dialog's whole content.
		View view = LayoutInflater.from(getFCActivity()).inflate(
				getLayoutId(), null);
		dialog.setContentView(view);
		return dialog;
	}
	
	protected int getLayoutId() {
		return R.layout.view_guide_dialog;
	}

	@Override
	protected void afterViewsInflate(Dialog dialog) {
		super.afterViewsInflate(dialog);
		initView(dialog);
		initButtons(dialog);
	}

	protected void initView(Dialog dialog) {
		imgTitle.setImageResource(getTitleImgResource());
		// A null description leaves the layout's own text alone, which lets subclasses such as
		// KeypointGuideDialog set a styled text themselves.
		if(getDesc() != null) {
			tvDesc.setText(getDesc());
		}
	}

	protected void initButtons(Dialog dialog) {
		btnPositiveText.setText(getPositiveButtonLabel());
		btnPositiveText.setOnClickListener(new GuidePositiveClickListener(this));
	}

	protected String getPositiveButtonLabel() {
		return getString(R.string.guide_ok);
	}

	/**
	 * The default just closes the dialog; subclasses override this to add their own action.
	 */
	protected void onPositiveButtonClick() {
		dismiss();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin()
				.applyBackgroundDrawable(containerInfo, R.drawable.shape_dialog_bg_noborder);
		getThemePlugin().applyTextColor(tvDesc, R.color.main_text_color);
		getThemePlugin().applyBackgroundDrawable(btnPositive, R.drawable.selector_dialog_common_btn);
	}
	
	protected abstract int getTitleImgResource();
	
	protected abstract String getDesc();
}
