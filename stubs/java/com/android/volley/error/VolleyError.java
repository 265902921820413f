/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.error.VolleyError.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Why a request failed; networkResponse is the server's answer when there was one.
 */
public class VolleyError extends Exception {

    private static final long serialVersionUID = 1L;

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
