/*
 * Watches page loads in the auth web view. Once a URL begins with the configured redirect URI, it
 * hands that URL to the activity by auth type and skips the default handler.
 */
package sdk.meizu.auth.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {

    final AuthActivity activity;
    AuthWebViewClient(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.v(AuthActivity.a, "onPageStarted");
        // When activity.c is null, every URL takes the default path. An auth type matching neither
        // case does nothing.
        if (activity.c != null && url.startsWith(activity.c.getRedirectUri())) {
            switch (activity.c.getAuthType()) {
                case AUTH_CODE:
                    AuthActivity.access$2700(activity, url);
                    break;
                case IMPLICT:
                    activity.b(url);
                    break;
            }

        } else
            super.onPageStarted(view, url, favicon);
    }
}
