/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.toolbox.Volley.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /**
     * A queue with no response cache: the app's requests are all POSTs, which are never cached.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(null);
    }
}
