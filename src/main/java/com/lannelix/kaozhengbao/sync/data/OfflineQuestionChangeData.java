/*
 * A change set for OfflineQuestion items that adds an array of ids under the change key, alongside
 * add, delete and update.
 */
package com.lannelix.kaozhengbao.sync.data;

import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.google.gson.annotations.SerializedName;

public class OfflineQuestionChangeData<T> extends BaseContentChangeData<OfflineQuestion> {
    @SerializedName("change")
    protected int[] changeId;

    public int[] getChangeId() {
        return changeId;
    }

    public void setChangeId(int[] changeId) {
        this.changeId = changeId;
    }
}
