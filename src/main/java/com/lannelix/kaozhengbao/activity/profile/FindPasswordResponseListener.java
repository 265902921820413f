package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.api.FindPasswordResult;

/**
 * The password is changed: back to the screen that opened this one (the login screen).
 */
class FindPasswordResponseListener implements Response.Listener<FindPasswordResult> {
    final FindPasswordActivity activity;

    FindPasswordResponseListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FindPasswordResult response) {
        UIUtils.toast("密码已重置，请重新登录");
        activity.finish();
    }
}
