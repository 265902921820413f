/*
 * Completes a logout: a status of 1 clears the user session, closes all activities, opens the
 * login screen marked with this screen's class name under "from", then clears the push alias and
 * stops push. Any other status only shows a failure toast.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.api.LogoutResult;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class LogoutResponseListener implements Response.Listener<LogoutResult> {
    final UserCenterActivity activity;

    LogoutResponseListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(LogoutResult result) {
        handleLogout(result);
    }

    public void handleLogout(LogoutResult result) {
        // Only a status of exactly 1 counts as success.
        if (result.getLogoutStatus() == 1) {
            UserLogic.getInstance().logout();
            ActivityUtils.killAllActivity();
            Bundle bundle = new Bundle();
            bundle.putString("from", UserCenterActivity.class.getSimpleName());
            ActivityUtils.toLoginActivity(activity.getActivity(), bundle);
            activity.finish();

            // After the login screen is launched, push is detached by setting an empty alias and
            // stopping JPush for this activity.
            activity.getApp().setAlias("");
            JPushInterface.stopPush(activity.getActivity());
        } else {
            UIUtils.toast("退出失败");
        }
    }

}
