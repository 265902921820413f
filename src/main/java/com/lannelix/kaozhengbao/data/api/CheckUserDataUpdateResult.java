/*
 * Reply to the user-data update check; Gson reads "is_sync" into needSync, which stays 0 when the
 * key is absent.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class CheckUserDataUpdateResult extends BaseData {
    @SerializedName("is_sync")
    private int needSync;

    public int getNeedSync() {
        return needSync;
    }

    public void setNeedSync(int needSync) {
        this.needSync = needSync;
    }
}
