/*
 * One row of a ChooseDialog sheet. It holds the row's index and the caller's item listener.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.view.View;

class SheetItemClickListener
    implements android.view.View.OnClickListener
{

    final ChooseDialog dialog;
    final com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener listener;
    final int index;

    SheetItemClickListener(ChooseDialog dialog, com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener listener, int i)
    {
        this.dialog = dialog;
        this.listener = listener;
        index = i;
    }

    /**
     * The listener runs first, while the dialog is still showing, and only then is the dialog
     * dismissed.
     */
    public void onClick(View view)
    {
        listener.onClick(index);
        dialog.dialog.dismiss();
    }
}
