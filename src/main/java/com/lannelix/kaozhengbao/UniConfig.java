/*
 * Gson fills this class from the config.json asset that AppConfig reads. Each field comes from the
 * JSON key with the same name, and mode comes from the lowercase strings debug, test or online
 * through SerializedName. The getters and setters are plain accessors, and AppConfig exposes
 * isNotOnline to the rest of the app.
 */
package com.lannelix.kaozhengbao;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class UniConfig extends BaseData {
    public enum PackageMode {
        @SerializedName("debug")
        DEBUG("debug"),
        @SerializedName("test")
        TEST("test"),
        @SerializedName("online")
        ONLINE("online");

        /**
         * Matches the SerializedName string and is returned by getName for callers that need the
         * text form.
         */
        private String modeName;

        private PackageMode(String modeName) {
            this.modeName = modeName;
        }

        public String getName() {
            return modeName;
        }
    }

    private String umengApiKey;
    private String umengTestApiKey;
    private String umengPushKey;
    private String umengTestPushKey;
    private String weChatAppSecret;
    private String weChatAppId;
    private PackageMode mode;

    public String getUmengApiKey() {
        return umengApiKey;
    }

    public void setUmengApiKey(String umengApiKey) {
        this.umengApiKey = umengApiKey;
    }

    public String getUmengTestApiKey() {
        return umengTestApiKey;
    }

    public void setUmengTestApiKey(String umengTestApiKey) {
        this.umengTestApiKey = umengTestApiKey;
    }

    public String getUmengPushKey() {
        return umengPushKey;
    }

    public void setUmengPushKey(String umengPushKey) {
        this.umengPushKey = umengPushKey;
    }

    public String getWeChatAppSecret() {
        return weChatAppSecret;
    }

    public void setWeChatAppSecret(String weChatAppSecret) {
        this.weChatAppSecret = weChatAppSecret;
    }

    public String getUmengTestPushKey() {
        return umengTestPushKey;
    }

    public void setUmengTestPushKey(String umengTestPushKey) {
        this.umengTestPushKey = umengTestPushKey;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    public PackageMode getMode() {
        return mode;
    }

    public void setMode(PackageMode mode) {
        this.mode = mode;
    }

    /**
     * True for DEBUG and TEST, and also when mode is missing or unknown in the JSON, because Gson
     * leaves it null and null is not ONLINE.
     */
    public boolean isNotOnline() {
        return getMode() != PackageMode.ONLINE;
    }

}
