/*
 * Stores each received exam in the activity's exam map keyed by exam id, then starts a background
 * refresh; an exam with a repeated id replaces the earlier one.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Exam;

class ExamsListener implements Response.Listener<Exam[]> {
    final ExamManagerActivity activity;

    ExamsListener(ExamManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Exam[] exams) {
        handleExams(exams);
    }

    public void handleExams(Exam[] exams) {
        // A null response skips both the map update and the refresh.
        if (exams != null) {
            for (Exam exam : exams) {
                activity.examMap.put(exam.getExam_id(), exam);
            }
            activity.refreshInBackground();
        }
    }

}
