/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.RetryPolicy.
 * Small working replacement written from the app's callers.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Timeout and retries of one request. The queue reads a request's policy once and keeps it.
 */
public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    /**
     * Prepares the next attempt, or throws the error when no attempt is left.
     */
    void retry(VolleyError error) throws VolleyError;
}
