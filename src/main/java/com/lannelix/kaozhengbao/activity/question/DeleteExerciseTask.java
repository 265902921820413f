/*
 * Runnable that, when run, asks the activity's exercise logic to delete the exercise whose id the
 * activity currently holds.
 */
package com.lannelix.kaozhengbao.activity.question;

class DeleteExerciseTask implements Runnable{

    final QuestionActivity activity;
    
    DeleteExerciseTask(QuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.getExiseLogic().deleteExerciseById(activity.exercise.getExciseId());
    }

}
