/*
 * Stands for: Umeng social SDK, com.umeng.socialize.sso.UMQQSsoHandler (a sign-in service, not
 * rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5657;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
