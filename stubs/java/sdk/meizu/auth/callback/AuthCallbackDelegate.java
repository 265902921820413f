/*
 * Stands for: Meizu account auth SDK, sdk.meizu.auth.callback.AuthCallbackDelegate (a sign-in SDK, not rebuilt).
 * Plain stand-in written from the nine SDK files in the tree, so that they compile; the sign-in
 * answers an error.
 */
package sdk.meizu.auth.callback;

import android.os.RemoteException;

import sdk.meizu.auth.IAuthCallback;
import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;

/** Receives a sign-in result through the binder and hands it to an AuthCallback. */
public abstract class AuthCallbackDelegate extends IAuthCallback.Stub {

    private final AuthCallback callback;

    public AuthCallbackDelegate(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(OAuthError error) throws RemoteException {
        callback.onError(error);
    }

    @Override
    public void onGetCode(String code) throws RemoteException {
        callback.onGetCode(code);
    }

    @Override
    public void onGetToken(OAuthToken token) throws RemoteException {
        callback.onGetToken(token);
    }
}
