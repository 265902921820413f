/*
 * The server's description of content changes for one subject. Gson fills each change set from its
 * own JSON key: papers, key points and units come as BaseContentChangeData, questions under
 * "topic" as OfflineQuestionChangeData, and the subject as SingleContentChangeData. It also holds
 * the newest content version and the subject id. A key missing from the reply leaves its field
 * null, or 0 for the two ints.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.sync.data.BaseContentChangeData;
import com.lannelix.kaozhengbao.sync.data.OfflineQuestionChangeData;
import com.lannelix.kaozhengbao.sync.data.SingleContentChangeData;
import com.google.gson.annotations.SerializedName;

public class GetContentChangeResult extends BaseData {
    @SerializedName("paper")
    private BaseContentChangeData<Paper> paperChanges;
    @SerializedName("kp")
    private BaseContentChangeData<KeyPoint> kpChanges;
    @SerializedName("unit")
    private BaseContentChangeData<Unit> unitChanges;
    /**
     * Questions arrive under the JSON key "topic" and use a different change type from the other
     * lists.
     */
    @SerializedName("topic")
    private OfflineQuestionChangeData<OfflineQuestion> topicChanges;
    /**
     * A single-item change type, since each reply concerns only one subject.
     */
    @SerializedName("subject")
    private SingleContentChangeData<Subject> subjectChanges;
    /**
     * Read from "newest"; this is the latest content version the server reports.
     */
    @SerializedName("newest")
    private int contentVersion;
    /**
     * Identifies which subject these changes belong to.
     */
    @SerializedName("subject_id")
    private int subjectId;

    public BaseContentChangeData<Paper> getPaperChanges() {
        return paperChanges;
    }

    public void setPaperChanges(BaseContentChangeData<Paper> paperChanges) {
        this.paperChanges = paperChanges;
    }

    public int getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(int contentVersion) {
        this.contentVersion = contentVersion;
    }

    public BaseContentChangeData<KeyPoint> getKpChanges() {
        return kpChanges;
    }

    public void setKpChanges(BaseContentChangeData<KeyPoint> kpChanges) {
        this.kpChanges = kpChanges;
    }

    public BaseContentChangeData<Unit> getUnitChanges() {
        return unitChanges;
    }

    public void setUnitChanges(BaseContentChangeData<Unit> unitChanges) {
        this.unitChanges = unitChanges;
    }

    public OfflineQuestionChangeData<OfflineQuestion> getTopicChanges() {
        return topicChanges;
    }

    public void setTopicChanges(OfflineQuestionChangeData<OfflineQuestion> topicChanges) {
        this.topicChanges = topicChanges;
    }

    public SingleContentChangeData<Subject> getSubjectChanges() {
        return subjectChanges;
    }

    public void setSubjectChanges(SingleContentChangeData<Subject> subjectChanges) {
        this.subjectChanges = subjectChanges;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
