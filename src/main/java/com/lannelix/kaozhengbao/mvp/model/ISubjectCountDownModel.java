/*
 * Contract for the per-subject exam countdown: load it, store a new exam time, or read the stored
 * time, each through its own listener type.
 */
package com.lannelix.kaozhengbao.mvp.model;

/**
 * 倒计时model接口
 */
public interface ISubjectCountDownModel {

    public void loadCountDown(int subjectId, LoadCountDownListener listener);

    public void setCountDown(int subjectId, long examTime,
                             InsertOrUpdateDataListener updateDataListener);

    public void getCountDownTime(int subjectId, GetTimeListener loadCountDownListener);
}
