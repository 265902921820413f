/*
 * Describes one question inside a report: its id, type and position, the knowledge point it
 * belongs to with that point's text, and a status code. Plain getters and setters, layered on
 * BaseData.
 */
package com.lannelix.kaozhengbao.data;

import com.lannelix.android.common.data.BaseData;

public class ReportQuestion extends BaseData {
    private int questionId;
    private int questionType;
    private int questionIndex;
    private int kpId;
    /**
     * The name is capitalized unlike the other fields; getKpContent and setKpContent are its only
     * accessors.
     */
    private String KpContent;
    private int status;
    public int getQuestionId() {
        return questionId;
    }
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    public int getQuestionType() {
        return questionType;
    }
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
    public int getQuestionIndex() {
        return questionIndex;
    }
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
    public int getKpId() {
        return kpId;
    }
    public void setKpId(int kpId) {
        this.kpId = kpId;
    }
    public String getKpContent() {
        return KpContent;
    }
    public void setKpContent(String kpContent) {
        // No "this." is needed here because the parameter kpContent differs in case from the field
        // KpContent.
        KpContent = kpContent;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
