/*
 * Volley error listener for saving a comment that only logs the error; unlike the success
 * listener, it does not dismiss the EditCommentsFragment.
 */
package com.lannelix.kaozhengbao.fragment;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.util.FCLog;

class EditCommentsErrorListener implements Response.ErrorListener {

    final EditCommentsFragment fragment;

    EditCommentsErrorListener(EditCommentsFragment editCommentsFragment) {
        fragment = editCommentsFragment;
    }

    public void onErrorResponse(VolleyError error) {
        FCLog.e(this, error);
    }

}
