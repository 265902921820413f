package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * A reply whose "data" is one number under "result": a new id, a count, or a status (> 0 means
 * success).
 */
public class IntegerResult extends BaseData {
    @SerializedName("result")
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
