/*
 * Carries the result of a finished exercise: subject and exercise ids, correct rate and count, the
 * wrong value, total score and one AnswerReport per entry. It only stores what it is given. The
 * rate is not worked out from the counts here, so the fields can disagree if they are set that
 * way.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

public class ExerciseReport extends BaseData {

	private int subjectId;
	private int exerciseId;
	private double correctRate;
	private int correctCount;
	private AnswerReport[] answerReport;
	private int wrong;
	private float totalScore;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(int exerciseId) {
		this.exerciseId = exerciseId;
	}

	public double getCorrectRate() {
		return correctRate;
	}

	public void setCorrectRate(double correctRate) {
		this.correctRate = correctRate;
	}

	public int getCorrectCount() {
		return correctCount;
	}

	public void setCorrectCount(int correctCount) {
		this.correctCount = correctCount;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller alter this report.
	 */
	public AnswerReport[] getAnswerReport() {
		return answerReport;
	}

	public void setAnswerReport(AnswerReport[] answerReport) {
		this.answerReport = answerReport;
	}

	public int getWrong() {
		return wrong;
	}

	public void setWrong(int wrong) {
		this.wrong = wrong;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
}
