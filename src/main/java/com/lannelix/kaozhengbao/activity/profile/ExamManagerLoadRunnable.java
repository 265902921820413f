package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.Exam;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the stored exams (with their download state) into the exams the server sent, then shows
 * the list on the main thread.
 */
class ExamManagerLoadRunnable implements Runnable {
    final ExamManagerActivity activity;

    ExamManagerLoadRunnable(ExamManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored exams replace server entries with the same id.
        for (Exam exam : activity.getExamLogic().getExams()) {
            activity.examMap.put(exam.getExam_id(), exam);
        }
        final List<Exam> exams = new ArrayList<Exam>();
        for (int position = 0; position < activity.examMap.size(); position++) {
            exams.add(activity.examMap.valueAt(position));
        }
        UniRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                activity.exams = exams;
                activity.setItems(exams);
            }
        });
    }
}
