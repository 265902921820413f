/*
 * Posts a product id and a price to FCUrl.getOrderApiUrl() and hands the parsed GetOrderResult to
 * the listener. Its form extends BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetOrderResult;

import org.json.JSONException;

public class GetOrderApi extends AbsRequest<GetOrderApi.GetOrderApiForm, GetOrderResult> {

    public GetOrderApi(int productId, double price, Response.Listener<GetOrderResult> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        // The request method is passed as the literal 1, where most of the other requests pass
        // Method.POST.
        super(1, FCUrl.getOrderApiUrl(), new GetOrderApiForm(productId, price), listener,
                errorListener, context, GetOrderResult.class);
    }

    public static class GetOrderApiForm extends BaseUserForm {

        public GetOrderApiForm(int productId, double price) {
            try {
                addParam("product_id", productId);
                // price is a double and is added as one. No rounding or formatting happens here,
                // so the value is sent as whatever number the form writes.
                addParam("price", price);
            } catch (JSONException e) {
                FCLog.e(this, e);
            }
        }
    }
}
