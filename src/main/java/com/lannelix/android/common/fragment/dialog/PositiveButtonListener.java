/*
 * Click listener that sends the alert dialog's positive button to
 * FCAlertDialogFragment.onPositiveButtonClick, ignoring the dialog and button arguments.
 */
package com.lannelix.android.common.fragment.dialog;

import android.content.DialogInterface;

class PositiveButtonListener implements DialogInterface.OnClickListener {
    
    final FCAlertDialogFragment fragment;

    PositiveButtonListener(FCAlertDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onPositiveButtonClick();
    }
    
}
