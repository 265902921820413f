/*
 * Submit handler for the code screen: it reads the typed code, trims it, and passes it to
 * GetCodeActivity.verifyCode as an int.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;

/**
 * Compares the entered code with the one the server sent.
 */
class GetCodeClickListener implements View.OnClickListener {
    final GetCodeActivity activity;

    GetCodeClickListener(GetCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString().trim();
        // A blank field only gets a prompt toast and stops here.
        if (code.equals("")) {
            UIUtils.toast("请输入验证码");
            return;
        }
        try {
            // parseInt throws on letters, such as "12a4", and on values beyond int range; both
            // reach the catch and show the error toast instead of calling verifyCode.
            activity.verifyCode(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            UIUtils.toast("验证码错误，请重新输入");
        }
    }
}
