/*
 * Dialog with two buttons: the positive one is for a new test and the negative one for history
 * reports. It uses its own dialog style and layout. Back-cancel does nothing, and the negative
 * click sends a DialogCancelIntent.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;

import com.lannelix.android.common.broadcast.intent.DialogCancelIntent;
import com.lannelix.kaozhengbao.R;

public class PaperAlertDialogFragment extends CommonDialogFragment {

	@Override
	protected Dialog createDialog() {
		return new Dialog(this.getFCActivity(), R.style.fragmentDialogStyle);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.view_paper_alert_dialog;
	}

	@Override
	protected String getPositiveButtonLabel() {
		return "新的测试";
	}

	@Override
	protected String getNegativeButtonLabel() {
		return "历史报告";
	}
	
	/**
	 * Left empty, so cancelling the dialog triggers no extra action here.
	 */
	@Override
	public void onCancel() {

	}
	
	@Override
	protected void onNegativeButtonClick() {
		super.onNegativeButtonClick();
		// Sent after the base handling, with this instance's hash and class so a receiver can tell
		// which dialog sent it.
		mContextDelegate.sendLocalBroadcast(new DialogCancelIntent(this.getComponentHash(), this.getClass()));
	}

	@Override
	protected boolean cancelable() {
		return true;
	}

}
