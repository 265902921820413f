/*
 * Dialog cancel event sent with the DIALOG_CANCELED action. The Fragment and FCActivity
 * constructors store the parent's hashCode, so match accepts it only for an object with that same
 * hashCode and the same dialog class.
 */
package com.lannelix.android.common.broadcast.intent;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.constant.FCBroadcastConst;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

public class DialogCancelIntent extends BaseDialogIntent {

	public DialogCancelIntent(Intent i) {
		super(i);
	}

	public <T extends FCDialogFragment> DialogCancelIntent(int hashCode, Class<T> dialogClass) {
		super(FCBroadcastConst.DIALOG_CANCELED, hashCode, dialogClass);
	}

	public <T extends FCDialogFragment> DialogCancelIntent(Fragment parent, Class<T> dialogClass) {
		this(parent.hashCode(),  dialogClass);
	}

	public <T extends FCDialogFragment> DialogCancelIntent(FCActivity parent, Class<T> dialogClass) {
		this(parent.hashCode(), dialogClass);
	}

}
