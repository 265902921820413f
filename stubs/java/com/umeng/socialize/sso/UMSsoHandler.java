/*
 * Stands for: Umeng social SDK, com.umeng.socialize.sso.UMSsoHandler (a sign-in service, not
 * rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * A platform's sign-in handler. The stand-in starts no platform app, so no result comes back
 * through authorizeCallBack.
 */
public abstract class UMSsoHandler {

    protected final Activity activity;
    protected final String appId;
    protected final String appKey;

    protected UMSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public abstract int getRequestCode();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
