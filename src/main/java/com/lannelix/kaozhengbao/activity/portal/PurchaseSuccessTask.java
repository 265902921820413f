/*
 * Follow-up to PurchaseTask once a purchase is recorded. It refreshes HomeActivity's data for the
 * subject id read when it runs, then toasts a payment-success message.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.widget.Toast;

import com.lannelix.kaozhengbao.UniApplication;

class PurchaseSuccessTask implements Runnable {

    final PurchaseTask purchaseTask;

    PurchaseSuccessTask(PurchaseTask purchaseTask) {
        this.purchaseTask = purchaseTask;
    }

    @Override
    public void run() {
        this.purchaseTask.payListener.activity.refreshData(
                this.purchaseTask.payListener.activity.subjectId);
        Toast.makeText(UniApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
    }
}
