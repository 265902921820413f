/*
 * Reply to logout; Gson reads "login_out" into logoutStatus, which stays 0 if the key is absent.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class LogoutResult extends BaseData {
    @SerializedName("login_out")
    private int logoutStatus;

    public int getLogoutStatus() {
        return logoutStatus;
    }

    public void setLogoutStatus(int logoutStatus) {
        this.logoutStatus = logoutStatus;
    }
}
