/*
 * Volley listener for the bind request: a result above zero posts BindSuccessRunnable to run 500
 * ms later, which shows the success toast and closes the screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class BindResultListener implements Response.Listener<IntegerResult> {
    final BindAccountActivity activity;

    BindResultListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleBindResult(result);
    }

    public void handleBindResult(IntegerResult result) {
        // Zero or a negative result does nothing, so the screen stays open with no message.
        if (result.getResult() > 0) {
            UniRuntime.getInstance().postRunnableDelayed(
                    new BindSuccessRunnable(this), 500L);
        }
    }

}
