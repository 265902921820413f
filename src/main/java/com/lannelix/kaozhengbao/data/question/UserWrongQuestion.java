package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

/**
 * A question the user answered wrong (a user_wrong_question row), with the wrong answer. On the
 * sync wire it travels in UserDatas' flat form.
 */
public class UserWrongQuestion extends BaseData {
	private int questionId;
	private int subjectId;
	private int unitId;
	private int kpId;
	private UserAnswer userAnswer;
	private long addTime;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getKpId() {
		return kpId;
	}

	public void setKpId(int kpId) {
		this.kpId = kpId;
	}

	public UserAnswer getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(UserAnswer userAnswer) {
		this.userAnswer = userAnswer;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
}
