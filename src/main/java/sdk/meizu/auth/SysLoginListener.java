/*
 * Receives the outcome of a system-level authorization attempt and turns it into the
 * authenticator's next step. It keeps the activity, auth type, scope and callback of one request.
 * A login intent starts the system login screen, carrying a binder that reports back through
 * LoginResultListener. A code or token is forwarded to the callback. An auto-login code goes to
 * web auto login, and failures fall back to web authorization.
 */
package sdk.meizu.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import sdk.meizu.auth.callback.AccountLoginResponse;
import sdk.meizu.auth.callback.AuthCallbackDelegate;
import sdk.meizu.auth.system.SysAuthListener;

class SysLoginListener implements SysAuthListener {
    final BaseAuthenticator authenticator;

    final Activity activity;

    final AuthType authType;

    final String scope;

    final AuthCallbackDelegate callback;

    SysLoginListener(BaseAuthenticator _login, final Activity _activity, final AuthType _authType, final String _scope,
                     final AuthCallbackDelegate _callback) {
        authenticator = _login;
        activity = _activity;
        authType = _authType;
        scope = _scope;
        callback = _callback;
    }

    @Override
    public void onLoginIntent(Intent intent) {
        // LoginResultListener reads the authenticator, activity, authType, scope and callback from
        // this object, so a successful login can call login again for the same request.
        LoginResultListener listener = new LoginResultListener(this);
        AccountLoginResponse resp = new AccountLoginResponse(listener);
        // Puts a binder in the intent, so the started activity can report its login result back to
        // this process.
        resp.fillIntent(intent);
        activity.startActivity(intent);
    }

    @Override
    public void onError() {
        // Any system-side error falls back to the web flow with the same activity, type and scope.
        authenticator.callWeb(activity, authType, scope);
    }

    @Override
    public void onGetToken(OAuthToken token) {
        try {
            callback.onGetToken(token);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(BaseAuthenticator.TAG, "onGetAuthCode error:" + e.getMessage());
            authenticator.callWeb(activity, authType, scope);
        }
    }

    @Override
    public void onGetAuthCode(String code) {
        try {
            callback.onGetCode(code);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(BaseAuthenticator.TAG, "onGetAuthCode error:" + e.getMessage());
            authenticator.callWeb(activity, authType, scope);
        }
    }

    @Override
    public void onGetAutoLoginCode(String autoLoginCode) {
        authenticator.doWebAutoLogin(activity, autoLoginCode, authType, scope);
    }
}
