/*
 * Runtime singleton whose login state comes from UserLogic: a user counts as logged in when the
 * login user id is non-zero, and the identity is that id as text or "unlogin". init creates the
 * instance only once.
 */
package com.lannelix.kaozhengbao;

import com.lannelix.android.common.FCRuntime;
import com.lannelix.kaozhengbao.logic.UserLogic;

public class UniRuntime extends FCRuntime {

    public static void init() {
        if (instance == null) {
            instance = new UniRuntime();
        }
    }

    @Override
    public String getLoginUserIdentity() {
        return isUserLogin() ? String.valueOf(UserLogic.getInstance().getLoginUserId()) : "unlogin";
    }

    @Override
    public boolean isUserLogin() {
        return UserLogic.getInstance().getLoginUserId() != 0;
    }

    @Override
    public void startNotifyService() {
    }

    @Override
    public void stopNotifyService() {
    }
}
