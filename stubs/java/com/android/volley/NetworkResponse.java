/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.NetworkResponse.
 * Small working replacement written from the app's callers.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * What the server answered: the HTTP status, the raw body and the headers (looked up case-insensitively).
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
