package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

/**
 * Result of one question in an exercise report: status 1 correct (Answer.STATUS_CORRECT), 0
 * answered and wrong, 2 not answered.
 */
public class AnswerReport extends BaseData {
	private int questionId;
	private int status;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
