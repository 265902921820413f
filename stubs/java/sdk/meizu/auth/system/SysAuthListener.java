/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.system.SysAuthListener (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.system;

import android.content.Intent;

import sdk.meizu.auth.OAuthToken;

/** Outcomes of asking the system account for a sign-in. */
public interface SysAuthListener {

    void onLoginIntent(Intent intent);

    void onError();

    void onGetToken(OAuthToken token);

    void onGetAuthCode(String code);

    void onGetAutoLoginCode(String autoLoginCode);
}
