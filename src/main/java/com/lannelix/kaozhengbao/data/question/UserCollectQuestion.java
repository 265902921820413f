/*
 * Keeps one collection mark per question. questionId names the question, and unitId, subjectId and
 * kpId are stored with it, so a record can be filtered by unit, subject or key point on its own.
 * The class enforces nothing: isCollected can hold any int, and 0 or below reads as not collected,
 * so a mark is cleared by storing 0 in the same record.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

/**
 * A question the user collected (a user_collect_question row, and an item of the sync's "ucq").
 * isCollected above 0 means collected.
 */
public class UserCollectQuestion extends BaseData {
	private int questionId;
	private int unitId;
	private int subjectId;
	private int kpId;
	private int isCollected;
	private long addTime;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getKpId() {
		return kpId;
	}

	public void setKpId(int kpId) {
		this.kpId = kpId;
	}

	public int getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(int isCollected) {
		this.isCollected = isCollected;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
}
