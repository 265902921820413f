/*
 * Click handler that shows a short toast asking the user to tap finish first, using the adapter's
 * activity context; it changes no state.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;
import android.widget.Toast;

class UnfinishedTipListener implements View.OnClickListener {
    final SubjectManagerActivity.SubjectAdapter adapter;

    UnfinishedTipListener(SubjectManagerActivity.SubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.activityContext, "请先点击完成", Toast.LENGTH_SHORT)
                .show();
    }
}
