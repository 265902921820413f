/*
 * Background task that saves a question's collected state, then posts a toast runnable back
 * through UniRuntime. The unit id is taken from the activity's current question and the subject id
 * from the preference store's current subject when the task runs, not when it is built.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;

class FeedbackCollectRunnable implements Runnable {

	SingleQuestionFeedbackActivity activity;
	int questionId;
	int arrayIndex;
	boolean collected;

	FeedbackCollectRunnable(
			SingleQuestionFeedbackActivity activity, int questionId,
			int arrayIndex, boolean collected) {
		this.activity = activity;
		this.questionId = questionId;
		this.arrayIndex = arrayIndex;
		this.collected = collected;
	}

	@Override
	public void run() {
		QuestionLogic.getInstance().collectionQuestion(questionId, activity.userQuestion.getUnit_id(),
				activity.getDatasource().getPrefStore().getCurrentSubjectId(),
				arrayIndex, collected);
		// Posted only after the save call returns; the toast reads collected from this task.
		UniRuntime.getInstance()
				.postRunnable(new FeedbackCollectToastRunnable(this));
	}
}
