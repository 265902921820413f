/*
 * Stands for: Umeng social SDK, com.umeng.socialize.weixin.controller.UMWXHandler (a sign-in
 * service, not rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 10086;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
