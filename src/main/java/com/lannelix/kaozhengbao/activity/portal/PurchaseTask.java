/*
 * Runnable that HomePayListener queues on a successful payment. It records a purchase of the
 * activity's current subject through PayLogic, then hands PurchaseSuccessTask to
 * UniRuntime.postRunnable, so the refresh comes only after addPurchase returns.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.PayLogic;

class PurchaseTask implements Runnable {

    final HomePayListener payListener;

    PurchaseTask(HomePayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void run() {
        PayLogic.getInstace().addPurchase(this.payListener.activity.subjectId);
        UniRuntime.getInstance().postRunnable(new PurchaseSuccessTask(this));
    }
}
