/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.error.ParseError.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.error;

/**
 * The server's answer could not be read.
 */
public class ParseError extends VolleyError {

    private static final long serialVersionUID = 1L;

    public ParseError(Throwable cause) {
        super(cause);
    }
}
