/*
 * Volley success callback for the sales promotion request. onResponse passes the parsed info
 * through deliverResult, unchanged, to the caller's onLoadSuccess.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

class SalesPromotionResponseListener implements
		Response.Listener<SalesPromotionInfo> {

	final SalesPromotionModelImpl model;
	final LoadSalesPromotionInfoListener listener;

	SalesPromotionResponseListener(SalesPromotionModelImpl model,
			LoadSalesPromotionInfoListener listener) {
		this.model = model;
		this.listener = listener;
	}

	@Override
	public void onResponse(SalesPromotionInfo response) {
		deliverResult(response);
	}

	public void deliverResult(SalesPromotionInfo info) {
        listener.onLoadSuccess(info);
	}
}
