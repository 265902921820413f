/*
 * Resend handler on the code screen. The tapped view must be a CountDownButton, because it is cast
 * before the request starts. The registration-type code request for the activity's userName
 * reports back through the activity's codeListener and errorListener.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.api.GetVerificationCode;
import com.lannelix.kaozhengbao.ui.CountDownButton;

/**
 * Asks for the registration code again and restarts the countdown of the clicked button.
 */
class GetCodeSendClickListener implements View.OnClickListener {
    final GetCodeActivity activity;

    GetCodeSendClickListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((CountDownButton) v).countDown();
        activity.getRequestManager().call(new GetVerificationCode(activity.codeListener, activity.userName,
                GetVerificationCode.GetVerificationCodeForm.TYPE_REG, activity.errorListener,
                activity.getActivity()));
    }
}
