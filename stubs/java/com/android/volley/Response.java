/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.Response.
 * Small working replacement written from the app's callers.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * The outcome of parseNetworkResponse: a result (with its cache entry) or an error.
 */
public class Response<T> {

    /** Receives a parsed result, on the main thread. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives an error, on the main thread. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
