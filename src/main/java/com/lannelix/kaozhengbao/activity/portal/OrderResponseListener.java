/*
 * Volley success callback for an order request. It logs the order as JSON, then starts payment
 * using the returned order id and HomeActivity's current productResult.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetOrderResult;

class OrderResponseListener implements Response.Listener<GetOrderResult> {

    final HomeActivity activity;

    OrderResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetOrderResult response) {
        handleOrderResult(response);
    }

    public void handleOrderResult(GetOrderResult response) {
        FCLog.d(this, "response:" + response.writeJson());
        this.activity.pay.pay(response.getOrderId(), this.activity.productResult);
    }
}
