/*
 * Base for single-field input dialogs with a title and a hidden description line. After inflation
 * it sets the keyboard resize mode, pads the EditText and clears its background. applyTheme then
 * gives the field a themed background and recolours the title and buttons. NicknameDialog builds
 * on this class.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.fragment.base.BaseCommonDialogFragment;

public class InputDialog extends BaseCommonDialogFragment {
	/**
	 * 10dp converted to pixels once, when the class loads, and shared by all instances.
	 */
	protected static final int PADDING = UIUtils.dip2pix(10);
    public static int SEND_FEEDBACK_BROADCAST_RECEVER_FLAG = 0;
	@ViewId(R.id.edit_text)
	protected EditText edit;

	/**
	 * Only contentType is stored in the bundle; questionId appears only in the debug log.
	 */
	public static Bundle newBundle(int questionId, int contentType) {
		Bundle bundle = new Bundle();
		FCLog.d("feedbackDialog", "feedback questionId:" + questionId
				+ " contentType:" + contentType);
		bundle.putInt("contentType", contentType);
		return bundle;
	}

	@Override
	protected void afterViewsInflate(Dialog dialog) {
		super.afterViewsInflate(dialog);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		edit.setPadding(PADDING, PADDING, PADDING, PADDING);
		// View.setBackground exists from API 16 on; older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			edit.setBackground(null);
		} else {
			edit.setBackgroundDrawable(null);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_input_dialog;
	}

	@Override
	protected String getPositiveButtonLabel() {
		return "确定";
	}

	@Override
	protected void initView(Dialog dialog) {
		((TextView) dialog.findViewById(R.id.text_title)).setText("请输入昵称");
		((TextView) dialog.findViewById(R.id.text_description))
				.setVisibility(View.GONE);
	}
	
	/**
	 * Reads a "content" argument; newBundle in this class does not write that key, so a caller has
	 * to add it.
	 */
	protected String getContent() {
		return getArguments().getString("content");
	}

	/**
	 * Only delegates to the base class; subclasses override this with their own action.
	 */
	@Override
	protected void onPositiveButtonClick() {
		super.onPositiveButtonClick();
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Sets a themed background on the field in addition to the null background set in
		// afterViewsInflate.
		getThemePlugin().applyBackgroundDrawable(edit,
				R.drawable.feedback_dialog_edittext_bg);
		tvTitle.setTextColor(getResources().getColor(R.color.main_green));
		tvPositive.setTextColor(getResources().getColor(R.color.main_green));
		tvNegative.setTextColor(getResources().getColor(
				R.color.dialog_negative_button_text_color));
	}
}
