/*
 * Volley success callback for a request from KeypointListActivity. When a response arrives it
 * clears the text field of the activity's barrage view and ignores the returned integer.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class ClearInputResponseListener implements Response.Listener<IntegerResult> {

    final KeypointListActivity activity;

    ClearInputResponseListener(KeypointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult response) {
        handleClearInput(response);
    }

    public void handleClearInput(IntegerResult response) {
        this.activity.barrageView.clearEditext();
    }
}
