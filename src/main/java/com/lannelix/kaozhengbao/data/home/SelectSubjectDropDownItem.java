/*
 * Represents a subject entry for the subject picker dropdown. It adds a float study progress and a
 * selected flag, both of which the code here only stores and returns.
 */
package com.lannelix.kaozhengbao.data.home;

/**
 * 选择科目转的dropdownItem
 */
public class SelectSubjectDropDownItem extends Subject{
	public float getStudyProgress() {
		return studyProgress;
	}

	public void setStudyProgress(float studyProgress) {
		this.studyProgress = studyProgress;
	}

	private float studyProgress;
	private boolean isSelected;
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}
}
