/*
 * Starts the sales promotion request. Each call creates fresh response and error listeners, so the
 * caller's listener travels with that request rather than in shared state. The request is queued
 * with TAG, the class's simple name, as its tag.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.kaozhengbao.api.SalesPromotionApi;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

public class SalesPromotionModelImpl implements ISalesPromotionModel {

    public static final String TAG = SalesPromotionModelImpl.class.getSimpleName();
    @Override
    public void getSalesPromotionInfo(LoadSalesPromotionInfoListener listener) {

        Response.Listener<SalesPromotionInfo> responseListener = new SalesPromotionResponseListener(
                this, listener);

        Response.ErrorListener errorListener = new SalesPromotionErrorListener(
                this);

        RequestManager.getInstance().call(
                new SalesPromotionApi(responseListener, errorListener, null),TAG);
    }
}
