package com.lannelix.kaozhengbao.data.question;

import com.lannelix.kaozhengbao.data.storage.Paper;

/**
 * A paper with the user's state on it: status 0 not taken, 1 the last exercise has no report, 2
 * reported (then histroyExerciseId and score are set); testTime counts the exercises taken.
 */
public class UserPaper extends Paper {
	private int status;
	private float score;
	private int testTime;
	private int histroyExerciseId;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getTestTime() {
		return testTime;
	}

	public void setTestTime(int testTime) {
		this.testTime = testTime;
	}

	public int getHistroyExerciseId() {
		return histroyExerciseId;
	}

	public void setHistroyExerciseId(int histroyExerciseId) {
		this.histroyExerciseId = histroyExerciseId;
	}
}
