/*
 * Fetches promotion details and parses them into SalesPromotionInfo. The form adds nothing beyond
 * BaseUserForm.
 */
package com.lannelix.kaozhengbao.api;

import com.android.volley.Response;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.network.api.AbsRequest;
import com.lannelix.kaozhengbao.api.form.BaseUserForm;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.constants.FCUrl;

public class SalesPromotionApi extends AbsRequest<SalesPromotionApi.SalesPromotionForm, SalesPromotionInfo>{
    
    public SalesPromotionApi(Response.Listener<SalesPromotionInfo> listener,
            Response.ErrorListener errorListener, FCActivity context) {
        // The method is given as the literal 1, which Volley defines as Method.POST, so this is a
        // POST like the other requests here.
        super(1, FCUrl.getSalesPromotionUrl(), new SalesPromotionForm(), listener,
                errorListener, context, SalesPromotionInfo.class);
    }

    public static class SalesPromotionForm extends BaseUserForm{
        public SalesPromotionForm() {
            super();
        }
    }
    
}
