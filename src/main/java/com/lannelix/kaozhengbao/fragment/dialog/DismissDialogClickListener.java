/*
 * A click listener that closes the dialog held by the given ChooseDialog, whatever view was
 * clicked.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final ChooseDialog dialog;

    DismissDialogClickListener(ChooseDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
