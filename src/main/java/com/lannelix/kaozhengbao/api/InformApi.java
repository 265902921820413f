/*
 * Sends a POST to the inform URL and reads the reply as an IntegerResult. The id travels in
 * AddCommentsLikeApi's form, reused here, in whatever shape that form gives it.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

public class InformApi extends AbsRequest<AddCommentsLikeApi.AddCommentsLikeApiForm, IntegerResult> {
    
    public InformApi(int id, Response.Listener<IntegerResult> listener, Response.ErrorListener errorListener,
            FCActivity context) {
        super(Method.POST, FCUrl.informUrl(), new AddCommentsLikeApi.AddCommentsLikeApiForm(id), listener, errorListener, context,
                IntegerResult.class);
    }
}
