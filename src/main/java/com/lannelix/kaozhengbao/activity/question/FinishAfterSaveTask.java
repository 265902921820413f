/*
 * Posted by SaveExerciseTask after the exercise is saved; it closes the saving dialog if it is
 * still showing and then force-finishes the activity, without opening any report.
 */
package com.lannelix.kaozhengbao.activity.question;

class FinishAfterSaveTask implements Runnable {

    final SaveExerciseTask saveTask;

    FinishAfterSaveTask(SaveExerciseTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        if (saveTask.activity.mContextDelegate.isDialogShowing(QuestionActivity.SaveingExerciseDialog.class)) {
            saveTask.activity.mContextDelegate.dismissDialog(QuestionActivity.SaveingExerciseDialog.class);
        }
        saveTask.activity.forceFinish();
    }

}
