/*
 * Click handler on the find-password screen. It reads the number through
 * FindPasswordActivity.getUserName and sends the reply to the activity's verCodeListener or
 * errorListener.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.api.GetVerificationCode;

/**
 * Asks the server to send a find-password code to the phone number entered, and starts the
 * button's countdown.
 */
class GetVerificationCodeClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    GetVerificationCodeClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userName = activity.getUserName();
        // An empty number stops here with a prompt, so neither the countdown nor the request
        // starts. Otherwise the countdown begins before the request is sent, whatever the
        // request's outcome.
        if (userName.equals("")) {
            UIUtils.toast("请输入手机号");
            return;
        }
        activity.countDownButton.countDown();
        activity.getRequestManager().call(new GetVerificationCode(activity.verCodeListener, userName,
                GetVerificationCode.GetVerificationCodeForm.TYPE_FIND_PASSWORD, activity.errorListener,
                activity.getActivity()));
    }
}
