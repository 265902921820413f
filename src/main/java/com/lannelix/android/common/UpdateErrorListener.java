/*
 * Error listener shared by the automatic and manual update checks; onErrorResponse is empty, so a
 * failed check shows nothing.
 */
package com.lannelix.android.common;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class UpdateErrorListener implements Response.ErrorListener{
    final FCRuntime runtime;

    UpdateErrorListener(FCRuntime runtime){
        this.runtime = runtime;
    }

    @Override
    public void onErrorResponse(VolleyError error){
    }
}
