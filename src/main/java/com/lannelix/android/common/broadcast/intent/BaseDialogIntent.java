/*
 * Broadcast intent that tags a dialog event with the dialog's class name and the hashCode of the
 * component that owns the dialog. Senders write both values as extras through the protected
 * constructor. Receivers wrap the delivered Intent and call match with themselves and a dialog
 * class, and it succeeds only when both stored values agree.
 */
package com.lannelix.android.common.broadcast.intent;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;

public class BaseDialogIntent extends BroadcastIntent {
	private static final String DIALOG_CLASS_KEY = "BUNDLE_DIALOG_CLASS";

	public BaseDialogIntent(Intent i) {
		super(i);
	}

	protected <T extends FCDialogFragment> BaseDialogIntent(String broadcastId,
			int componentHash, Class<T> dialogClass) {
		super(broadcastId);
		putDialogClass(dialogClass);
		setComponentHash(componentHash);
	}

	private <T extends FCDialogFragment> String getClassName(
			Class<T> dialogClass) {
		return dialogClass.getName();
	}

	private int getComponentHash() {
		// Reads 0 when the extra is absent, so such an intent matches only a component whose
		// hashCode is 0.
		return wrappedIntent.getIntExtra("component_hash", 0);
	}

	private String getDialogClassName() {
		return wrappedIntent.getStringExtra(DIALOG_CLASS_KEY);
	}

	private <T extends FCDialogFragment> boolean matchesDialog(
			Object component, Class<T> dialogClass) {
		return matchesClass(dialogClass)
				&& (component.hashCode() == getComponentHash());
	}

	private <T extends FCDialogFragment> boolean matchesClass(Class<T> c) {
		// If the class-name extra is missing, getDialogClassName gives null and equals returns
		// false, so no class matches.
		return getClassName(c).equals(getDialogClassName());
	}

	private void setComponentHash(int componentHash) {
		wrappedIntent.putExtra("component_hash", componentHash);
	}

	private <T extends FCDialogFragment> void putDialogClass(Class<T> dialogClass) {
		wrappedIntent.putExtra(DIALOG_CLASS_KEY, getClassName(dialogClass));
	}

	public <T extends FCDialogFragment> boolean match(Fragment f,
			Class<T> c) {
		return matchesDialog(f, c);
	}
	
	public <T extends FCDialogFragment> boolean match(FCActivity a,
			Class<T> c) {
		return matchesDialog(a, c);
	}
}
