/*
 * Maps a paper between JSON and Java: Gson's @SerializedName ties the snake_case keys to the
 * fields. The question arrays are not stored; each call derives them fresh from paperQuestions, so
 * they always match its current order and content.
 */
package com.lannelix.kaozhengbao.data.storage;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.question.PaperQuestion;
import com.google.gson.annotations.SerializedName;

/**
 * A paper (a paper row, one line of the offline package's paper.json, an item of the content
 * sync). paperQuestions keeps the paper's own question order; getQuestionIds and
 * getQuestionScores follow it.
 */
public class Paper extends BaseData {
	@SerializedName("paper_id")
	private int id;
	@SerializedName("paper_name")
	private String name;
	@SerializedName("paper_type")
	private int type;
	@SerializedName("subject_id")
	private int subjectId;
	private int sort;
	@SerializedName("paper_questions")
	private PaperQuestion[] paperQuestions;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public PaperQuestion[] getPaperQuestions() {
		return paperQuestions;
	}

	/**
	 * Stores the array as given; nothing is cached from it, so the next getQuestionIds or
	 * getQuestionScores call sees a later change.
	 */
	public void setPaperQuestions(PaperQuestion[] paperQuestions) {
		this.paperQuestions = paperQuestions;
	}

	/**
	 * Copies each question's id in order: questions with ids 12 and 7 give {12, 7}. paperQuestions
	 * must be set first, since its length is read.
	 */
	public int[] getQuestionIds() {
		int[] questionIds = new int[paperQuestions.length];
		for (int i = 0; i < paperQuestions.length; i++) {
			questionIds[i] = paperQuestions[i].getQuestionId();
		}
		return questionIds;
	}

	/**
	 * Same walk as getQuestionIds, so index i in both arrays is the same question: scores 2 and
	 * 1.5 give {2.0, 1.5}.
	 */
	public float[] getQuestionScores() {
		float[] questionScores = new float[paperQuestions.length];
		for (int i = 0; i < paperQuestions.length; i++) {
			questionScores[i] = paperQuestions[i].getScores();
		}
		return questionScores;
	}
}
