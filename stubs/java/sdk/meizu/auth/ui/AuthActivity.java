/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.ui.AuthActivity (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.ui;

import android.app.Activity;
import android.os.Bundle;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.callback.AuthResponse;

/**
 * The web sign-in screen. The stand-in opens no page: it answers the caller's AuthResponse with
 * an error and closes.
 */
public class AuthActivity extends Activity {

    static String a = "AuthActivity";

    /** The request being served; null in the stand-in, which loads no page. */
    AuthRequest c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerError();
    }

    /** The page redirected with an authorization code. */
    static void access$2700(AuthActivity activity, String url) {
        activity.answerError();
    }

    /** The page redirected with a token. */
    void b(String url) {
        answerError();
    }

    private void answerError() {
        AuthResponse response = AuthResponse.fromIntent(getIntent());
        if (response != null) {
            response.onError(new OAuthError("unsupported"));
        }
        finish();
    }
}
