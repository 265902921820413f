/*
 * Stands for: Umeng social SDK, com.umeng.socialize.controller.UMSocialService (a sign-in
 * service, not rebuilt). Plain stand-in written from the app's callers: no account is signed in,
 * so doOauthVerify answers onError, unless a test's own call to answerUid has set the uid it
 * answers with onComplete.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {

    private static volatile String answeredUid;

    UMSocialService() {
    }

    /** For tests only: the uid that the next sign-ins answer (null: no account signed in). */
    public static void answerUid(String uid) {
        answeredUid = uid;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /**
     * onStart at once, then the answer on the main thread.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        final String uid = answeredUid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    listener.onError(new SocializeException("no account signed in"), platform);
                } else {
                    Bundle value = new Bundle();
                    value.putString("uid", uid);
                    listener.onComplete(value, platform);
                }
            }
        });
    }
}
