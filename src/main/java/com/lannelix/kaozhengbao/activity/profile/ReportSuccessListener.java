/*
 * Shows a report-success toast whenever the report request returns, without reading the result
 * value, so every server result is shown as success.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class ReportSuccessListener implements Response.Listener<IntegerResult> {
    final CommentActivity activity;

    ReportSuccessListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleReportResult(result);
    }

    public void handleReportResult(IntegerResult result) {
        UIUtils.toast("举报成功");
    }

}
