/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.error.ServerError.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * The server answered with an HTTP error status (not 2xx); the answer is in networkResponse.
 */
public class ServerError extends VolleyError {

    private static final long serialVersionUID = 1L;

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
