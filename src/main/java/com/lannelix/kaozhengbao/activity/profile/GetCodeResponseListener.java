/*
 * Success callback for a resent registration code: it stores the response's code in the activity's
 * verCode field and toasts that the code was sent.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.VerificationCode;

/**
 * A code sent again replaces the one the screen compares against.
 */
class GetCodeResponseListener implements Response.Listener<VerificationCode> {
    final GetCodeActivity activity;

    GetCodeResponseListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VerificationCode response) {
        activity.verCode = response.getvCode();
        UIUtils.toast("验证码已发送");
    }
}
