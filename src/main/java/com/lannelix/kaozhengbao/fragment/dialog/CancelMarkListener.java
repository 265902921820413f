/*
 * Handles the "cancel mark" sheet item by sending code 0 with its label to the shared
 * MarkDialog.keypointSpinnerDelegate. It then toasts one of two messages, chosen by
 * MarkDialog.flag.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.util.Log;

import com.lannelix.android.common.util.UIUtils;

class CancelMarkListener implements com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener {
    final MarkDialog dialog;

    CancelMarkListener(MarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(int which)
    {
        MarkDialog.keypointSpinnerDelegate.onSubjectSelected(0, "取消标记");
        // A nonzero flag gives the "mark cancelled" toast. Zero gives the "nothing was marked"
        // toast instead.
        if(MarkDialog.flag != 0)
        {
            UIUtils.toast("已取消标记");
        } else
        {
            UIUtils.toast("未进行标记");
        }
        Log.i("dev_tag", "dev_tag  取消标记");
    }
}
