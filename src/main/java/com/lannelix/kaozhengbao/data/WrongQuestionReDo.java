/*
 * Records a redo of a previously wrong question: which user and question, how many times it has
 * since been answered right, and when the redo happened, kept as a long.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;

public class WrongQuestionReDo extends BaseData {
    private int userId;
    private int questionId;
    private int rightCount;
    private long redoTime;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public long getRedoTime() {
        return redoTime;
    }

    public void setRedoTime(long redoTime) {
        this.redoTime = redoTime;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
