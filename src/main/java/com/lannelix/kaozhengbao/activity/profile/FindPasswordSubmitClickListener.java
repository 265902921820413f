/*
 * Checks the find-password form on click and, when all three fields are filled, sends a
 * FindPasswordApi request through the activity's request manager.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.api.FindPasswordApi;

/**
 * Sends the phone number, the code and the new password; each must be filled in.
 */
class FindPasswordSubmitClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordSubmitClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in form order and report only the first empty field, with one toast.
        if (activity.getUserName().equals("")) {
            UIUtils.toast("请输入手机号");
        } else if (activity.getVerCode().equals("")) {
            UIUtils.toast("请输入验证码");
        } else if (activity.getNewPassword().equals("")) {
            UIUtils.toast("请输入新密码");
        } else {
            // Success goes to findPasswordListener, failure to errorListener.
            activity.getRequestManager().call(new FindPasswordApi(activity.findPasswordListener,
                    activity.getUserName(), activity.getVerCode(), activity.getNewPassword(),
                    activity.errorListener, activity.getActivity()));
        }
    }
}
