/*
 * Background task that saves a question's collected state on the wrong/collected screen with the
 * activity's unit and subject ids, logs the ids, and then posts the done runnable. The index field
 * is carried into that follow-up, which removes the entry at that index when the question was
 * uncollected.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;

class WrongCollectRunnable implements Runnable {

	WrongAndCollectedQuestionActivity activity;
	int questionId;
	int arrayIndex;
	boolean collected;
	int index;

	WrongCollectRunnable(
			WrongAndCollectedQuestionActivity activity, int questionId,
			int arrayIndex, boolean collected, int index) {
		this.activity = activity;
		this.questionId = questionId;
		this.arrayIndex = arrayIndex;
		this.collected = collected;
		this.index = index;
	}

	@Override
	public void run() {
		activity.getQuestionLogic().collectionQuestion(questionId,
				activity.getUnitId(), activity.getSubjectId(), arrayIndex,
				collected);
		FCLog.d(this, "questionId:" + questionId + "  chapterId:"
				+ activity.getChapterId() + " subjectId:"
				+ activity.getSubjectId() + " collected:" + collected);
		UniRuntime.getInstance().postRunnable(new WrongCollectDoneRunnable(this));
	}
}
