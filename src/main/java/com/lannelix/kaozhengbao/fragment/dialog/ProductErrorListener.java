/*
 * A Volley error callback for the product request in PayDialogFragment. Its body is empty, so
 * failures are passed over without any message.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ProductErrorListener
    implements Response.ErrorListener
{

    final PayDialogFragment fragment;

    ProductErrorListener(PayDialogFragment paydialogfragment)
    {
        this.fragment = paydialogfragment;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
