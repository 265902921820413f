/*
 * Saves the activity's exercise through its exercise logic, then posts FinishAfterSaveTask to
 * close the saving dialog and finish the activity.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;

class SaveExerciseTask implements Runnable {

    final QuestionActivity activity;

    SaveExerciseTask(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getExiseLogic().saveExercise(activity.exercise);
        UniRuntime.getInstance().postRunnable(new FinishAfterSaveTask(this));
    }

}
