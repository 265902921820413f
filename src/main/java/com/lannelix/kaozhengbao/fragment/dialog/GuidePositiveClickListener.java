/*
 * Sends a click on the guide dialog's positive button to GuideDialog.onPositiveButtonClick.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.view.View;

class GuidePositiveClickListener implements android.view.View.OnClickListener {
    final GuideDialog dialog;

    GuidePositiveClickListener(GuideDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.onPositiveButtonClick();
    }
}
