/*
 * Bundles three arrays from one reply, and Gson fills each by its key. "paper" becomes Paper
 * objects, "charge_ids" plain question ids, and "subject" Subject objects. Each array stays null
 * when its key is missing, so a caller that loops over them needs a null check.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.google.gson.annotations.SerializedName;

public class GetInitDatasResult extends BaseData {
    @SerializedName("paper")
    private Paper[] papers;
    @SerializedName("charge_ids")
    private int[] chargeQuestionIds;
    @SerializedName("subject")
    private Subject[] subjects;

    public Paper[] getPapers() {
        return papers;
    }

    public void setPapers(Paper[] papers) {
        this.papers = papers;
    }

    public int[] getChargeQuestionIds() {
        return chargeQuestionIds;
    }

    public void setChargeQuestionIds(int[] chargeQuestionIds) {
        this.chargeQuestionIds = chargeQuestionIds;
    }

    public Subject[] getSubjects() {
        return subjects;
    }

    public void setSubjects(Subject[] subjects) {
        this.subjects = subjects;
    }
}
