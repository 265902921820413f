/*
 * View callbacks for a third-party login flow: start with a platform code, cancel or error, then
 * either a LoginResult for an existing user or a Bundle of user info when no account exists yet.
 */
package com.lannelix.kaozhengbao.mvp.view;

import android.os.Bundle;

import com.lannelix.kaozhengbao.data.api.LoginResult;

public interface SSOView {
    void onLoginStarted(int loginPlatform);

    void onCancel();

    void onError(Exception exception);

    void onUserExist(LoginResult loginResult);

    void onUserNotExist(Bundle userInfo);
}
