/*
 * Gson reads "order_id" into orderId. It is kept as a String, so an id with letters or leading
 * zeros passes through unchanged.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class GetOrderResult extends BaseData {
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
