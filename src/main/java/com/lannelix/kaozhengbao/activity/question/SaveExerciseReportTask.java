/*
 * Saves the exercise and then its report inside one write transaction on the exercise table,
 * ending the transaction with true when both calls succeed and with false when either throws.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.datasource.DbStore;

class SaveExerciseReportTask implements Runnable {

    final QuestionActivity activity;

    SaveExerciseReportTask(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DbStore.getInstance().getExciseTable().beginWriteTransaction();
        try {
            activity.getExiseLogic().saveExercise(activity.exercise);
            activity.saveExerciseReport();
            DbStore.getInstance().getExciseTable().endWriteTransaction(true);
        } catch (Exception e) {
            e.printStackTrace();
            DbStore.getInstance().getExciseTable().endWriteTransaction(false);
        }
        // Posted whatever the transaction outcome, so the dialog is closed and the activity
        // finishes even after a failed save.
        UniRuntime.getInstance().postRunnable(new FinishAfterReportTask(this));
    }

}
