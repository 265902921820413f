/*
 * Two-tier memory cache. A strong LruCache is bounded by sizeOf. Behind it sit weak references to
 * values the LRU has pushed out, so an evicted value can still be returned while something else
 * holds it. LruCacheAdapter forwards create and sizeOf calls to this class and records removed
 * values in entryMap. The reference queue reports which weak entries the garbage collector has
 * cleared, so get and put can drop those keys.
 */
package com.lannelix.android.common.datasource;

import android.support.v4.util.LruCache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class LazyLruCache<K, V> {
    static class WeakValueReference<K, V> extends WeakReference<V> {
        K key;

        public WeakValueReference(K key, V referent,
                ReferenceQueue<V> referenceQueue) {
            super(referent, referenceQueue);
            this.key = key;
        }
    }

    ReferenceQueue<V> referenceQueue = new ReferenceQueue<V>();
    final HashMap<K, WeakValueReference<K, V>> entryMap = new HashMap<K, WeakValueReference<K, V>>();

    private LruCache<K, V> lruCache;

    public LazyLruCache(int size) {
        lruCache = new LruCacheAdapter(this, size);
    }

    /**
     * Each call drops at most one cleared entry, the one polled from the head of the queue.
     */
    private void evictCollectedEntries() {
        WeakValueReference<K, V> entry = (WeakValueReference<K, V>) referenceQueue.poll();

        if (entry != null) {
            entryMap.remove(entry.key);
        }
    }

    public void clear() {
        lruCache.evictAll();
        entryMap.clear();
        referenceQueue = new ReferenceQueue<V>();
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {

    }

    /**
     * The LRU is asked first, and its create hook may build a value there. The weak map is
     * consulted only when that yields null.
     */
    public V get(K key) {
        this.evictCollectedEntries();

        V result = lruCache.get(key);

        if (result == null) {
            WeakValueReference<K, V> entry = entryMap.get(key);
            result = (entry == null) ? null : entry.get();
        }

        return result;
    }

    public V put(K key, V value) {
        this.evictCollectedEntries();

        return lruCache.put(key, value);
    }

    public void remove(K key) {
        if (key != null) {
            lruCache.remove(key);
        }
    }

    protected V create(K key) {
        return null;
    }

    protected abstract int sizeOf(K key, V value);

}
