/*
 * Volley error callback paired with the sales promotion request; it is built by
 * SalesPromotionModelImpl with a reference to that model.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class SalesPromotionErrorListener implements Response.ErrorListener {

	final SalesPromotionModelImpl model;

	SalesPromotionErrorListener(SalesPromotionModelImpl model) {
		this.model = model;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
