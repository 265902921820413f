/*
 * Forwards each of the three authorization outcomes (error, code or token) to the final callback.
 * It then sets the authenticator's wrapper field to null, so the authenticator stops holding this
 * wrapper once a result has been delivered.
 */
package sdk.meizu.auth;

import android.os.RemoteException;

import sdk.meizu.auth.callback.AuthCallback;
import sdk.meizu.auth.callback.AuthCallbackDelegate;

/**
 * 包装类
 * 将结果转交给最终的回调，并在回调后清除认证器持有的包装引用。
 */
class AuthCallbackWrapper extends AuthCallbackDelegate {
    final BaseAuthenticator authenticator;

    final AuthCallback callback;

    /**
     * _cb goes to the delegate superclass, while _realCB is the callback that receives the results
     * here.
     */
    AuthCallbackWrapper(BaseAuthenticator _authenticator, final AuthCallback _cb, AuthCallback _realCB) {
        super(_cb);
        authenticator = _authenticator;
        callback = _realCB;
    }

    @Override
    public void onError(OAuthError error) throws RemoteException {
        // The wrapper is cleared only after the callback returns. If the callback throws
        // RemoteException, the assignment is skipped and the authenticator keeps its reference.
        callback.onError(error);
        authenticator.wrapper = null;
    }

    @Override
    public void onGetCode(String code) throws RemoteException {
        callback.onGetCode(code);
        authenticator.wrapper = null;
    }

    @Override
    public void onGetToken(OAuthToken token) throws RemoteException {
        callback.onGetToken(token);
        authenticator.wrapper = null;
    }
}
