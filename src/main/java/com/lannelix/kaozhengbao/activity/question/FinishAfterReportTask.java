/*
 * Posted by SaveExerciseReportTask once its save attempt ends; it closes the report progress
 * dialog if that dialog is showing, opens the report, then force-finishes the activity.
 */
package com.lannelix.kaozhengbao.activity.question;

class FinishAfterReportTask implements Runnable {

    final SaveExerciseReportTask reportTask;

    FinishAfterReportTask(SaveExerciseReportTask reportTask) {
        this.reportTask = reportTask;
    }

    @Override
    public void run() {
        if (reportTask.activity.mContextDelegate.isDialogShowing(QuestionActivity.CreateReportDialog.class)) {
            reportTask.activity.mContextDelegate.dismissDialog(QuestionActivity.CreateReportDialog.class);
        }
        reportTask.activity.openReport();
        reportTask.activity.forceFinish();
    }

}
