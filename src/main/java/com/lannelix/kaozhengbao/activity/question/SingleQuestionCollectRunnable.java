/*
 * Background task that saves a question's collected state with the unit and subject ids of the
 * activity's exercise, then posts a toast runnable back through UniRuntime. The toast reads
 * collected from this task, so both use the same state.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;

class SingleQuestionCollectRunnable implements Runnable {

	SingleQuestionActivity activity;
	int questionId;
	int arrayIndex;
	boolean collected;

	SingleQuestionCollectRunnable(SingleQuestionActivity activity,
                                         int questionId, int arrayIndex, boolean collected) {
		this.activity = activity;
		this.questionId = questionId;
		this.arrayIndex = arrayIndex;
		this.collected = collected;
	}

	@Override
	public void run() {
		activity.getQuestionLogic().collectionQuestion(questionId,
				activity.exercise.getUnitId(), activity.exercise.getSubjectId(),
				arrayIndex, collected);
		UniRuntime.getInstance().postRunnable(new SingleQuestionCollectToastRunnable(this));
	}
}
