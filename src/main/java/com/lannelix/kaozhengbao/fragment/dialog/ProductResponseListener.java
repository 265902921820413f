/*
 * Volley success listener that fills PayDialogFragment from a loaded GetProductResult: it stores
 * the product, shows the price and promotion header, and enables the positive button.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetProductResult;

class ProductResponseListener
    implements Response.Listener
{

    final PayDialogFragment fragment;

    ProductResponseListener(PayDialogFragment paydialogfragment)
    {
        this.fragment = paydialogfragment;
    }

    public void onProductLoaded(GetProductResult getproductresult) {
        // 8 is View.GONE, so the price spinner disappears once a result arrives.
        fragment.priceLoading.setVisibility(8);
        fragment.product = getproductresult;
        FCLog.d(this, (new StringBuilder()).append("response:").append(getproductresult.writeJson()).toString());
        fragment.priceText.setText((new StringBuilder()).append("￥").append(String.valueOf(getproductresult.getPrice())).toString());
        fragment.btnPositive.setEnabled(true);
        fragment.applyHeader(getproductresult.getPromotePicture(), getproductresult.getPromoteContent());
    }

    /**
     * The raw Volley callback casts to GetProductResult; a response of any other type throws
     * ClassCastException.
     */
    public void onResponse(Object obj)
    {
        onProductLoaded((GetProductResult)obj);
    }
}
