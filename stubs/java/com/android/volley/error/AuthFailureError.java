/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.error.AuthFailureError.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.error;

/**
 * The request's credentials (its headers) could not be made.
 */
public class AuthFailureError extends VolleyError {

    private static final long serialVersionUID = 1L;

    public AuthFailureError(String message) {
        super(message);
    }
}
