package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.SubjectLogic;
import com.lannelix.kaozhengbao.util.ActivityUtils;

/**
 * Back on the exam list: counts the downloaded subjects off the main thread. With none there is
 * no home screen to return to, so every screen closes; otherwise only this one.
 */
class ExamManagerCountRunnable implements Runnable {
    final ExamManagerActivity activity;

    ExamManagerCountRunnable(ExamManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.subjectCount = SubjectLogic.getInstance().getSubjectCount();
        UniRuntime.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (activity.subjectCount == 0) {
                    ActivityUtils.killAllActivity();
                }
                activity.finish();
            }
        });
    }
}
