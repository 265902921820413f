package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The questions a user has complained about (吐槽), one QuestionFeedback each. questionIds,
 * questionTypes and kpIds follow the order of questionFeedbacks.
 */
public class UserFeedbackQuestionWrapper extends BaseData {

	/**
	 * One question with the user's feedback texts on it.
	 */
	public static class QuestionFeedback extends BaseData {
		@SerializedName("question_id")
		private int questionId;
		@SerializedName("feedback_contents")
		private String[] feedbackContents;

		public int getQuestionId() {
			return questionId;
		}

		public void setQuestionId(int questionId) {
			this.questionId = questionId;
		}

		public String[] getFeedbackContents() {
			return feedbackContents;
		}

		public void setFeedbackContents(String[] feedbackContents) {
			this.feedbackContents = feedbackContents;
		}
	}

	private QuestionFeedback[] questionFeedbacks;

	private int[] questionIds;

	private int[] questionTypes;

	private int[] kpIds;

	public QuestionFeedback[] getQuestionFeedbacks() {
		return questionFeedbacks;
	}

	/**
	 * Also takes the question ids from the feedbacks, in the same order.
	 */
	public void setQuestionFeedbacks(QuestionFeedback[] questionFeedbacks) {
		this.questionFeedbacks = questionFeedbacks;
		this.questionIds = new int[questionFeedbacks.length];
		for (int i = 0; i < questionFeedbacks.length; i++) {
			this.questionIds[i] = questionFeedbacks[i].getQuestionId();
		}
	}

	public int[] getQuestionIds() {
		return questionIds;
	}

	public void setQuestionIds(int[] questionIds) {
		this.questionIds = questionIds;
	}

	public int[] getQuestionTypes() {
		return questionTypes;
	}

	public void setQuestionTypes(int[] questionTypes) {
		this.questionTypes = questionTypes;
	}

	public int[] getKpIds() {
		return kpIds;
	}

	public void setKpIds(int[] kpIds) {
		this.kpIds = kpIds;
	}
}
