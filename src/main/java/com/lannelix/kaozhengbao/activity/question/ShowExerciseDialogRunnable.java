/*
 * Runs after an exercise lookup: a found uncompleted exercise shows the continue-last-exercise
 * dialog, and none starts the activity's loader for a new one.
 */
package com.lannelix.kaozhengbao.activity.question;

class ShowExerciseDialogRunnable implements Runnable {
    final LoadExerciseRunnable owner;
    ShowExerciseDialogRunnable(LoadExerciseRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.activity.exercise != null) {
            owner.activity.mContextDelegate.showDialog(QuestionActivity.ContinueLastExerciseDialog.class);
        } else {
            owner.activity.startLoader();
        }
    }
}
