/*
 * Plain holder for one user_unit row, with no logic of its own. The getters return exactly what
 * was set, and no id is checked, so 0 stays 0. isSynced is an int rather than a boolean, so a
 * caller compares it with a number.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;

/**
 * Where a user is reading in a subject: the current unit and key point (a user_unit row).
 */
public class UserUnit extends BaseData {
	private int subjectId;
	private int userId;
	private int currentUnitId;
	private int currentKpId;
	private int isSynced;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getCurrentUnitId() {
		return currentUnitId;
	}

	public void setCurrentUnitId(int currentUnitId) {
		this.currentUnitId = currentUnitId;
	}

	public int getCurrentKpId() {
		return currentKpId;
	}

	public void setCurrentKpId(int currentKpId) {
		this.currentKpId = currentKpId;
	}

	public int getIsSynced() {
		return isSynced;
	}

	public void setIsSynced(int isSynced) {
		this.isSynced = isSynced;
	}
}
