/*
 * Stores a choice answer as one string, given directly or built from selected indexes by
 * AnswerUtils, and compares answers by that string.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.lannelix.kaozhengbao.util.StringUtils;

public class ChoiceAnswer extends Answer {

	private String choice;

	public ChoiceAnswer() {
	}

	public ChoiceAnswer(String choice) {
		this();
		this.choice = choice;
	}

	public ChoiceAnswer(int[] choiceIndexes) {
		this();
		this.choice = AnswerUtils.toString(choiceIndexes);
	}

	@Override
	public boolean equals(Object ohter) {
		if (this == ohter) {
			return true;
		}
		if (ohter instanceof ChoiceAnswer) {
			ChoiceAnswer answer = (ChoiceAnswer) ohter;
			// A null choice matches only the same instance, so an unanswered answer never equals
			// another one; "AB" equals "AB".
			return choice != null && choice.equals(answer.choice);
		} else {
			return false;
		}
	}

	public String getChoice() {
		return choice;
	}

	@Override
	public int hashCode() {
		// Uses 0 for a null choice, and equal choice strings give equal hashes, which keeps it
		// consistent with equals.
		return choice == null ? 0 : choice.hashCode();
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}

	@Override
	public String toString() {
		return "choice : " + choice;
	}

	@Override
	public boolean isDone() {
		return !StringUtils.isBlank(choice);
	}
}
