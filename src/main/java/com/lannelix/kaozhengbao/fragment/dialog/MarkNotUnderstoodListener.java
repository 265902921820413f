/*
 * Handles the "not understood" sheet item in the mark dialog. It sends code 1 with its label to
 * the shared keypointSpinnerDelegate, then confirms with a toast and a log line.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.util.Log;

import com.lannelix.android.common.util.UIUtils;

class MarkNotUnderstoodListener implements com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener {

    final MarkDialog dialog;

    MarkNotUnderstoodListener(MarkDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(int which)
    {
        MarkDialog.keypointSpinnerDelegate.onSubjectSelected(1, "不懂");
        UIUtils.toast("已标记为不懂");
        Log.i("dev_tag", "dev_tag  不懂");
    }
}
