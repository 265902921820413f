package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of the avatar upload: "data" is the address of the stored picture.
 */
public class AvatarData extends BaseData {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
