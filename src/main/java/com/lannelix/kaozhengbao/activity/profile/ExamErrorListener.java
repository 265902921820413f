/*
 * When loading exams fails, logs the error text and still calls refreshInBackground, so a refresh
 * runs on failure as it does on success in ExamsListener.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class ExamErrorListener implements Response.ErrorListener {
    final ExamManagerActivity activity;

    ExamErrorListener(ExamManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error.toString());
        activity.refreshInBackground();
    }

}
