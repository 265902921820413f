/*
 * Stands for: Umeng social SDK, com.umeng.socialize.controller.listener.SocializeListeners (a
 * sign-in service, not rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {

    /**
     * onStart, then one of onComplete (a Bundle with "uid"), onError or onCancel, on the main
     * thread.
     */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }
}
