/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.BaseAuthenticator (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import sdk.meizu.auth.callback.AuthCallbackDelegate;

/**
 * Runs a sign-in. The stand-in has no system account and no web sign-in, so every path answers
 * the pending callback with an error.
 */
public class BaseAuthenticator {

    public static final String TAG = "BaseAuthenticator";

    /** The pending sign-in's callback; cleared once it has answered. */
    AuthCallbackWrapper wrapper;

    int retryCount;

    void login(Activity activity, AuthType authType, String scope, AuthCallbackDelegate callback, int retryCount) {
        this.retryCount = retryCount;
        answerError(callback);
    }

    void callWeb(Activity activity, AuthType authType, String scope) {
        answerError(wrapper);
    }

    void doWebAutoLogin(Activity activity, String code, AuthType authType, String scope) {
        answerError(wrapper);
    }

    private void answerError(AuthCallbackDelegate callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onError(new OAuthError("unsupported"));
        } catch (RemoteException e) {
            Log.e(TAG, "onError error:" + e.getMessage());
        }
    }
}
