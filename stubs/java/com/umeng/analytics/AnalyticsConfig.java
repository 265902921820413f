/*
 * Stands for: Umeng analytics SDK, com.umeng.analytics.AnalyticsConfig (not rebuilt).
 * Plain stand-in written from the app's caller: it keeps the key and reports nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    private static String appkey;

    public static void setAppkey(String key) {
        appkey = key;
    }

    public static String getAppkey() {
        return appkey;
    }
}
