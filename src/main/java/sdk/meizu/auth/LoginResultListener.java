package sdk.meizu.auth;

import android.os.RemoteException;

import sdk.meizu.auth.callback.AccountLoginCallbackDelegate;

class LoginResultListener extends AccountLoginCallbackDelegate {
    final SysLoginListener listener;

    LoginResultListener(final SysLoginListener _listener) {
        listener = _listener;
    }

    @Override
    public void loginResultCallback(boolean resultValue) {
        if (resultValue) {
            // This is a post-decrement, so it retries only while retryCount was above zero and
            // passes the reduced count. For example, 1 becomes a login with 0. At zero the
            // callback gets a "cancel" error.
            if (listener.authenticator.retryCount-- > 0)
                listener.authenticator.login(listener.activity, listener.authType, listener.scope, listener.callback,
                    listener.authenticator.retryCount);
            else {
                try {
                    listener.callback.onError(new OAuthError("cancel"));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // A false result is reported as "cancel".
                listener.callback.onError(new OAuthError("cancel"));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
