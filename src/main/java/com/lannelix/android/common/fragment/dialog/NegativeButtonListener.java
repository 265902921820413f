/*
 * Click listener that sends the alert dialog's negative button to
 * FCAlertDialogFragment.onNegativeButtonClick, ignoring the dialog and button arguments.
 */
package com.lannelix.android.common.fragment.dialog;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
    final FCAlertDialogFragment fragment;

    NegativeButtonListener(FCAlertDialogFragment alertDialogFragment) {
        fragment = alertDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onNegativeButtonClick();
    }
}
