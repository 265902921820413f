/*
 * Runnable that opens SubjectGuideDialog through the exam manager's context delegate when it is
 * run.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.fragment.dialog.SubjectGuideDialog;

class ExamGuideRunnable implements Runnable {
    final ExamManagerActivity activity;

    ExamGuideRunnable(ExamManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mContextDelegate.showDialog(SubjectGuideDialog.class);
    }
}
