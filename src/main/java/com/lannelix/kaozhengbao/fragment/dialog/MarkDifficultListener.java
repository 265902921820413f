/*
 * Handles the "difficult" sheet item in the mark dialog. It sends code 2 with its label to the
 * shared keypointSpinnerDelegate, then confirms with a toast and a log line.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.util.Log;

import com.lannelix.android.common.util.UIUtils;

class MarkDifficultListener implements com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener {

    final MarkDialog dialog;

    MarkDifficultListener(MarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(int which)
    {
        MarkDialog.keypointSpinnerDelegate.onSubjectSelected(2, "难点");
        UIUtils.toast("已标记为难点");
        Log.i("dev_tag", "dev_tag  难点");
    }
}
