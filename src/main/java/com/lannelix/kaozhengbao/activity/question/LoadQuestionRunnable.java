/*
 * Background task that loads the question by id into activity.userQuestion, then posts the done
 * runnable. The field is written before the post, so the follow-up sees the loaded question or
 * null.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;

class LoadQuestionRunnable implements Runnable {
	SingleQuestionActivity activity;
	int questionId;

	LoadQuestionRunnable(SingleQuestionActivity activity, int questionId) {
		this.activity = activity;
		this.questionId = questionId;
	}

	@Override
	public void run() {
		activity.userQuestion = QuestionLogic.getInstance().getQuestion(
				questionId);
		UniRuntime.getInstance().postRunnable(new LoadQuestionDoneRunnable(this));
	}
}
