/*
 * Receives the payment outcome code from Pay and reacts on HomeActivity. Code 9000 takes the
 * success path: it queues a PurchaseTask on the activity's single-thread pool, which records the
 * purchase and then refreshes the screen.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.alipay.Pay;

class HomePayListener implements Pay.PayListener {

    final HomeActivity activity;

    HomePayListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(String result) {
        if (TextUtils.equals(result, "9000")) {
            FCLog.d(this, "支付成功");
            this.activity.mContextDelegate.execTaskInSingleThreadPool(new PurchaseTask(this));
        }

        else if (TextUtils.equals(result, "8000")) {
            // For 8000 nothing is recorded and no task is queued; the user only sees a toast.
            FCLog.d(this, "支付结果确认中");
            Toast.makeText(UniApplication.getInstance(), "支付结果确认中", Toast.LENGTH_SHORT).show();
        }

        else {
            // Every other code, including a null result, is handled as a failure, because
            // TextUtils.equals matches neither literal.
            FCLog.d(this, "支付失败");
            Toast.makeText(UniApplication.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
