/*
 * LruCache subclass owned by one LazyLruCache. It forwards create and sizeOf to its owner and
 * turns removed values into weak entries in the owner's entryMap.
 */
package com.lannelix.android.common.datasource;

import android.support.v4.util.LruCache;

class LruCacheAdapter extends LruCache {
    final LazyLruCache owner;

    LruCacheAdapter(LazyLruCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected Object create(Object key) {
        return owner.create(key);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue,
            Object newValue) {
        // keep a weak reference to values pushed out of the LRU cache
        if (newValue == null) {
            // newValue is null for evictions and removals but not for replacement by put, so only
            // values actually leaving the cache are kept weakly.
            owner.entryMap.put(key, new LazyLruCache.WeakValueReference(key, oldValue,
                    owner.referenceQueue));
        }
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return owner.sizeOf(key, value);
    }
}
