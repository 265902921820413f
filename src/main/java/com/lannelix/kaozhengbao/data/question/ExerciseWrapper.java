package com.lannelix.kaozhengbao.data.question;

/**
 * Gives the question pages access to the exercise they belong to. Answers are keyed by the
 * question's position in the exercise.
 */
public class ExerciseWrapper {
	private final Exercise exercise;

	public ExerciseWrapper(Exercise exercise) {
		this.exercise = exercise;
	}

	public Exercise getExercise() {
		return exercise;
	}

	public UserAnswer getUserAnswer(int index) {
		return exercise.getUserAnswers().get(index);
	}
}
