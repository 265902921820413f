/*
 * Gson maps "sid" to sid and the "user_info" object to the nested UserInfo. In UserInfo, the keys
 * user_id, username, alias and picture land in userId, userName, nickName and avatarUrl. When
 * "user_info" is absent, getUserInfo() returns null, and that null is how a caller tells a uid
 * with no bound account from a login.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of user/login and user/auth: the session id and the user. user/auth leaves
 * "user_info" out when no account is bound to the uid.
 */
public class LoginResult extends BaseData {
    @SerializedName("sid")
    private String sid;
    @SerializedName("user_info")
    private UserInfo userInfo;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested, so Gson can create it without a LoginResult instance. Its key names differ
     * from two field names, so only the annotations below link "alias" and "picture" to them.
     */
    public static class UserInfo extends BaseData {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("username")
        private String userName;
        @SerializedName("alias")
        private String nickName;
        @SerializedName("picture")
        private String avatarUrl;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
