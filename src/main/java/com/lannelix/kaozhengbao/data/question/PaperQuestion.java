/*
 * Links a question id to the score it carries within a paper, stored as a float so that fractional
 * scores fit.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

public class PaperQuestion extends BaseData {

	private int questionId;

	private float scores;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public float getScores() {
		return scores;
	}

	public void setScores(float scores) {
		this.scores = scores;
	}
}
