/*
 * On any click of the attached view, shares the report by calling ReportActivity.share.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final ReportActivity activity;
    ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.share();
    }
}
