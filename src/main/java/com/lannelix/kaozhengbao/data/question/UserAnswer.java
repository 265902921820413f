/*
 * Wraps a user's answer together with an isChecked int flag.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

public class UserAnswer extends BaseData {

	private int isChecked;
	/**
	 * Starts as an empty ChoiceAnswer, so isDone stays false until a choice is set; setting the
	 * answer to null also makes isDone false.
	 */
	private Answer answer = new ChoiceAnswer();

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public Answer getAnswer() {
		return answer;
	}

	public boolean isDone() {
		return answer != null && answer.isDone();
	}

	public void setAnswer(Answer answer) {
		this.answer = answer;
	}

}
