/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.callback.AuthCallback (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.callback;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;

/** The app's side of a sign-in: one of the three is called. */
public interface AuthCallback {

    void onError(OAuthError error);

    void onGetCode(String code);

    void onGetToken(OAuthToken token);
}
