/*
 * Holds two lists of keypoint ids from an analysis, graspKp and aGraspKp, with plain accessors;
 * the lists are stored and returned as given.
 */
package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

import java.util.List;

public class KeypointAnalysisData extends BaseData {

	private List<Integer> graspKp;//已经掌握的知识点
	private List<Integer> aGraspKp;

	public List<Integer> getGraspKp() {
		return graspKp;
	}

	public void setGraspKp(List<Integer> graspKp) {
		this.graspKp = graspKp;
	}

	public List<Integer> getaGraspKp() {
		return aGraspKp;
	}

	public void setaGraspKp(List<Integer> aGraspKp) {
		this.aGraspKp = aGraspKp;
	}
}
