/*
 * Volley error that carries the raw NetworkResponse together with a status code passed in
 * separately by the caller; both are exposed as final public fields.
 */
package com.lannelix.kaozhengbao.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.error.VolleyError;

public class FCHttpStatusException extends VolleyError {

    private static final long serialVersionUID = 3609037396987447387L;

    public final NetworkResponse networkResponse;
    public final int statusCode;

    public FCHttpStatusException(NetworkResponse response, int statusCode) {
        this.networkResponse = response;
        this.statusCode = statusCode;
    }
}
