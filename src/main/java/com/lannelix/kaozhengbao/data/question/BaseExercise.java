package com.lannelix.kaozhengbao.data.question;

import com.lannelix.android.common.data.BaseData;

/**
 * The stored part of an exercise (an excise row) apart from its question arrays and answers.
 * exciseType is where the exercise comes from (0 section test, 1 daily, 2 chapter test, 3 all
 * chapters, 4 paper, 5 wrong question redo); type is the mode column (1 practice, 0 test);
 * status 0 is unfinished. costTime is in seconds.
 */
public class BaseExercise extends BaseData {
	private int exciseId;
	private int exciseType;
	private int unitId;
	private int subjectId;
	private int userId;
	private long createTime;
	private long updateTime;
	private int costTime;
	private int limittedTime;
	private int status;
	private int type;
	private int currentPosition;

	public int getExciseId() {
		return exciseId;
	}

	public void setExciseId(int exciseId) {
		this.exciseId = exciseId;
	}

	public int getExciseType() {
		return exciseType;
	}

	public void setExciseType(int exciseType) {
		this.exciseType = exciseType;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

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

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(long costTime) {
		this.costTime = (int) costTime;
	}

	/**
	 * Adds a span the timer measured in milliseconds, in whole seconds.
	 */
	public void addCostTime(long milliSeconds) {
		this.costTime += (int) (milliSeconds / 1000);
	}

	/**
	 * Time limit in seconds; 0 means none.
	 */
	public int getLimittedTime() {
		return limittedTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
