package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.data.Exam;

/**
 * An exam row opens its subjects, with the exam as JSON.
 */
class ExamItemClickListener implements View.OnClickListener {
    final ExamManagerActivity.ExamListAdapter adapter;
    final Exam exam;

    ExamItemClickListener(ExamManagerActivity.ExamListAdapter adapter, Exam exam) {
        this.adapter = adapter;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        adapter.openExam(adapter.context, exam.writeJson());
    }
}
