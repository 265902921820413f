/*
 * Click handler that starts the account bind through BindAccountActivity only when its user name
 * is not empty; an empty name gets a toast instead and no request.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;

class BindClickListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindClickListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.getUserName().equals("")) {
            activity.bindAccount();
        } else {
            UIUtils.toast("用户名不能为空!");
        }
    }

}
