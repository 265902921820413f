/*
 * Mutable payload that pairs a subject id with an exam time. It has no constructor arguments, so
 * both fields stay 0 until they are set.
 */
package com.lannelix.kaozhengbao.mvp.event;

/**
 * 设置倒计时Event
 */
public class SetCountDownEvent {
    private int subjectId;
    private long examTime;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }
}
