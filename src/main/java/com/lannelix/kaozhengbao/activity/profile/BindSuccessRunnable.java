/*
 * Runs on the delayed post from BindResultListener, showing the bind-success toast and then
 * finishing the activity reached through that listener.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.android.common.util.UIUtils;

class BindSuccessRunnable implements Runnable {
    final BindResultListener listener;

    BindSuccessRunnable(BindResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UIUtils.toast("绑定成功,请重新登录!");
        listener.activity.finish();
    }
}
