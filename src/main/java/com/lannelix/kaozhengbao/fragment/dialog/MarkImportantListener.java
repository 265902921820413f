/*
 * Handles the "important" sheet item in the mark dialog. It sends code 3 with its label to the
 * shared keypointSpinnerDelegate, then confirms with a toast and a log line.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.util.Log;

import com.lannelix.android.common.util.UIUtils;

class MarkImportantListener implements com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener {

    final MarkDialog dialog;

    MarkImportantListener(MarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(int which)
    {
        MarkDialog.keypointSpinnerDelegate.onSubjectSelected(3, "重要");
        UIUtils.toast("已标记为重要");
        Log.i("dev_tag", "dev_tag  重要");
    }
}
