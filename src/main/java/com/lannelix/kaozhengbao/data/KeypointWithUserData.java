/*
 * A KeyPoint joined with one user's record for it: the owning userId, the read count, a flag, the
 * grasp and sync markers, the study-here marker and a question count. Every marker is kept as an
 * int.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

public class KeypointWithUserData extends KeyPoint {
    private int userId;
    private int read_times;
    private int flag;
    private int is_grasp;
    private int is_synced;  //知识点同步状态
    private int studyHere; //学到这里标志

    private int questionCount;

    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getRead_times() {
        return read_times;
    }
    public void setRead_times(int read_times) {
        this.read_times = read_times;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    /**
     * Although named like a boolean test, it returns the raw int stored by setIs_grasp.
     */
    public int isIs_grasp() {
        return is_grasp;
    }
    public void setIs_grasp(int is_grasp) {
        this.is_grasp = is_grasp;
    }
    /**
     * Returns the int sync marker unchanged, so callers decide which values mean synced.
     */
    public int isIs_synced() {
        return is_synced;
    }
    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }
    public int getStudyHere() {
        return studyHere;
    }
    public void setStudyHere(int studyHere) {
        this.studyHere = studyHere;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
