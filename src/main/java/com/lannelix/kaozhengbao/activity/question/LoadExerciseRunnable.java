/*
 * Looks up an uncompleted exercise for the activity's current scope and stores it on the activity,
 * then posts a follow-up that either offers to continue it or starts a fresh load.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.ExciseLogic;

class LoadExerciseRunnable implements Runnable {

    final QuestionActivity activity;
    LoadExerciseRunnable(QuestionActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        // The exercise type picks which id to query with, and the type itself is passed on: 0 uses
        // the chapter, 1 and 5 the subject, 2 and 3 the unit, 4 the paper. Any other type leaves
        // activity.exercise unchanged.
        switch(activity.exerciseType){
            case 0:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getChapterId(), 0);
                break;
            case 1:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getSubjectId(), 1);
                break;
            case 2:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getUnitId(), 2);
                break;
            case 3:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getUnitId(), 3);
                break;
            case 4:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getPaperId(), 4);
                break;
            case 5:
                activity.exercise = ExciseLogic.getInstance().getUnCompletedExercise(activity.getSubjectId(), 5);
                break;
        }
        // The posted runnable reads activity.exercise, so it must be queued only after the lookup
        // above has assigned it.
        UniRuntime.getInstance().postRunnable(new ShowExerciseDialogRunnable(this));
    }

}
