/*
 * Holds only an id and a display name, with no equals or hashCode, so two rows with the same id
 * are still different objects.
 */
package com.lannelix.kaozhengbao.data.home;

/**
 * A row of the exam and subject pickers.
 */
public class ManagerSubjectItem {
	private int subjectId;
	private String subjectName;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
