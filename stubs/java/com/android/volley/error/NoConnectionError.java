/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.error.NoConnectionError.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.error;

/**
 * No answer came from the server (no connection, refused, timed out).
 */
public class NoConnectionError extends VolleyError {

    private static final long serialVersionUID = 1L;

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
