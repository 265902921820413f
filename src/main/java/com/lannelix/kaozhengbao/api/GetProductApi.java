/*
 * Posts an empty BaseUserForm to FCUrl.getProductApiUrl() and passes the parsed GetProductResult
 * to the listener.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.GetProductResult;

public class GetProductApi extends AbsRequest<GetProductApi.GetProductApiForm, GetProductResult> {

    public GetProductApi(Response.Listener<GetProductResult> listener, Response.ErrorListener errorListener, FCActivity context) {
        // As in GetOrderApi, the method argument is the literal 1 rather than the named
        // Method.POST.
        super(1, FCUrl.getProductApiUrl(), new GetProductApiForm(), listener,
                errorListener, context, GetProductResult.class);
    }

    public static class GetProductApiForm extends BaseUserForm {
    }
}
