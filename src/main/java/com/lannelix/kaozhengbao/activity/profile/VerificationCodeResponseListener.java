package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.data.VerificationCode;

/**
 * The code goes to the phone; the server checks it with the new password, so it is only
 * acknowledged here.
 */
class VerificationCodeResponseListener implements Response.Listener<VerificationCode> {
    final FindPasswordActivity activity;

    VerificationCodeResponseListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(VerificationCode response) {
        UIUtils.toast("验证码已发送");
    }
}
