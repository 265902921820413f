package com.lannelix.kaozhengbao.util;

import com.lannelix.kaozhengbao.data.question.UserAnswer;

/**
 * Question types (topic_type_id): 1 single choice, 2 multiple choice, 3 true or false. The
 * exercise gives these three a ChoiceAnswer.
 */
public class QuestionUtils {

	public static final int SINGLE_CHOICE = 1;
	public static final int MULTI_CHOICE = 2;
	public static final int TRUE_OR_FALSE = 3;

	/**
	 * What a question page asks of its screen about the questions.
	 */
	public interface QuestionDelegate {
		int getQuestionType(int questionId);

		boolean isPractice();
	}

	public static boolean isSingleChoiceType(int type) {
		return type == SINGLE_CHOICE;
	}

	public static boolean isMultiChoiceType(int type) {
		return type == MULTI_CHOICE;
	}

	public static boolean isTrueOrFalseType(int type) {
		return type == TRUE_OR_FALSE;
	}

	/**
	 * True when there is a stored UserAnswer that holds an answer (done or not).
	 */
	public static boolean isUserAnswerAvailable(UserAnswer userAnswer) {
		return userAnswer != null && userAnswer.getAnswer() != null;
	}

	public static String QuestionType2Text(int type) {
		switch (type) {
		case SINGLE_CHOICE:
			return "单选题";
		case MULTI_CHOICE:
			return "多选题";
		case TRUE_OR_FALSE:
			return "判断题";
		default:
			return "";
		}
	}
}
