/*
 * Keeps one list of wrong and collected questions as four index-aligned arrays (ids, types,
 * categories and keypoint ids) plus separate wrong and collected counts. remove is the only method
 * that changes them together. Callers that use the setters must therefore keep the arrays the same
 * length and order.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.util.CollectionUtils;

public class WrongCollectedQuestionWrapper extends BaseData {

	public enum QuestionCategory {
		WRONG, COLLECTED, EMPTY_WRONG, EMPTY_COLLECTED
	}

	private int wrongQuestionCount;

	private int collectQuestionCount;

	private int[] questionIds;

	private int[] questionTypes;

	private QuestionCategory[] questionCategory;

	private int[] kpIds;

	public int getWrongQuestionCount() {
		return wrongQuestionCount;
	}

	public void setWrongQuestionCount(int wrongQuestionCount) {
		this.wrongQuestionCount = wrongQuestionCount;
	}

	public int getCollectQuestionCount() {
		return collectQuestionCount;
	}

	public void setCollectQuestionCount(int collectQuestionCount) {
		this.collectQuestionCount = collectQuestionCount;
	}

	public int[] getQuestionIds() {
		return questionIds;
	}

	public void setQuestionIds(int[] questionIds) {
		this.questionIds = questionIds;
	}

	public QuestionCategory[] getQuestionCategory() {
		return questionCategory;
	}

	public void setQuestionCategory(QuestionCategory[] questionCategory) {
		this.questionCategory = questionCategory;
	}

	public int[] getKpIds() {
		return kpIds;
	}

	public void setKpIds(int[] kpIds) {
		this.kpIds = kpIds;
	}

	public int[] getQuestionTypes() {
		return questionTypes;
	}

	public void setQuestionTypes(int[] questionTypes) {
		this.questionTypes = questionTypes;
	}

	/**
	 * Passes the same position and length 1 to CollectionUtils.remove for all four arrays and
	 * stores the returned arrays. It then lowers only the count chosen by isWrongQuestion; for
	 * position 2 with true, wrongQuestionCount goes from 5 to 4. The flag is not checked against
	 * questionCategory at that position.
	 */
	public void remove(int position, boolean isWrongQuestion) {
		questionIds = CollectionUtils.remove(questionIds, position, 1);
		kpIds = CollectionUtils.remove(kpIds, position, 1);
		questionTypes = CollectionUtils.remove(questionTypes, position, 1);
		questionCategory = CollectionUtils.remove(questionCategory, position, 1, QuestionCategory.class);
		if (isWrongQuestion) {
			wrongQuestionCount--;
		} else {
			collectQuestionCount--;
		}
	}
}
