/*
 * Pairs a subject id with an exam time value, both plain ints; the class stores them and does no
 * conversion.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

public class OldExam extends BaseData {

	private int examTime;
	private int subjectId;

	public int getExamTime() {
		return examTime;
	}

	public void setExamTime(int examTime) {
		this.examTime = examTime;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
}
