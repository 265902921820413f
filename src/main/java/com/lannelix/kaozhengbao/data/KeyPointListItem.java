/*
 * A KeyPoint extended with the user's study state for showing it in a list. Along with the
 * inherited content, it holds the node name, grasp and study counters, a flag, the study-here
 * marker, a question count and an unformatted copy of the explanation.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

public class KeyPointListItem extends KeyPoint {
    private String nodeName;
    private int isGrasp;
    private int studyTimes;
    private int flag;

    private int studyHere;  //学到这里标志

    private int questionCount;

    public String getKpExplainDelStyTag() {
        return kpExplainDelStyTag;
    }

    public void setKpExplainDelStyTag(String kpExplainDelStyTag) {
        this.kpExplainDelStyTag = kpExplainDelStyTag;
    }

    private String kpExplainDelStyTag;//没有格式的

    public String getNodeName() {
        return nodeName;
    }
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    /**
     * Returns the stored int as is; no boolean conversion happens, so callers compare the value
     * themselves. The matching setter is named setGrasp.
     */
    public int isGrasp() {
        return isGrasp;
    }
    public void setGrasp(int isGrasp) {
        this.isGrasp = isGrasp;
    }
    public int getStudyTimes() {
        return studyTimes;
    }
    public void setStudyTimes(int studyTimes) {
        this.studyTimes = studyTimes;
    }
    public int getFlag() {
        return flag;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    /**
     * Returns the raw int marker rather than a boolean, like isGrasp.
     */
    public int isStudyHere() {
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
