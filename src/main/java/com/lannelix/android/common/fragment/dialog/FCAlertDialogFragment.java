/*
 * AlertDialog-based dialog whose title, message and button labels come from overridable getters; a
 * null from any getter leaves that part out. Clicks on the two buttons come back through the
 * listener classes to this fragment. It then broadcasts a button intent synchronously, carrying
 * its arguments, its component hash and its class.
 */
package com.lannelix.android.common.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.lannelix.android.common.delegate.context.FCDialogFragmentDelegate;
import com.lannelix.kaozhengbao.R;

public class FCAlertDialogFragment extends FCDialogFragment {

    protected String getMessage() {
        return null;
    }

    protected String getNegativeButtonLabel() {
        return getString(R.string.cancel);
    }

    protected String getPositiveButtonLabel() {
        return getString(R.string.ok);
    }

    protected String getTitle() {
        return null;
    }

    /**
     * By default the title and message are absent and the labels are the cancel and ok strings. A
     * touch outside never dismisses the dialog.
     */
    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = getTitle();
        String message = getMessage();
        String negativeLabel = getNegativeButtonLabel();
        String positiveLabel = getPositiveButtonLabel();
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, new NegativeButtonListener(this));
        }

        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, new PositiveButtonListener(this));
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        
        return dialog;
    }

    @Override
    protected FCDialogFragmentDelegate onCreateDelegate() {
        return new FCDialogFragmentDelegate(this);
    }

    /**
     * Calls onCancel first, so a negative click sends a DialogCancelIntent and then the
     * negative-button intent. It dismisses the dialog only after both are sent.
     */
    protected void onNegativeButtonClick() {
        onCancel();
        DialogNegativeButtonClickIntent i = new DialogNegativeButtonClickIntent(getComponentHash(), this.getClass());
        i.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcastSync(i);
        dismiss();
    }

    /**
     * Unlike the negative path, dismiss runs before the broadcast and no cancel intent is sent.
     */
    protected void onPositiveButtonClick() {
        dismiss();
        DialogButtonClickIntent i = new DialogButtonClickIntent(getComponentHash(), this.getClass());
        i.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcastSync(i);
    }
}
