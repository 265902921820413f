/*
 * Gson fills userId from "user_id" and sid from "sid". Unlike LoginResult, there is no nested user
 * object, so this reply gives only the id and the session.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RegisterResult extends BaseData {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("sid")
    private String sid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
