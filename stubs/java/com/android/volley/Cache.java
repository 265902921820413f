/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.Cache.
 * Small working replacement written from the app's callers.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * A store of response bodies by key. The queue consults it for GET requests only.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void clear();

    /**
     * One stored response: its body, its headers and how long it stays fresh.
     */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        /** Time (ms since epoch) after which the entry must not be used. */
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
