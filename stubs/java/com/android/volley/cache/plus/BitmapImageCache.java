/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.cache.plus.BitmapImageCache.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.cache.plus;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.android.volley.cache.DiskLruBasedCache;

/**
 * A memory cache of decoded images by key, least recently used first out, sized in kilobytes.
 */
public class BitmapImageCache {

    private final LruCache<String, BitmapDrawable> memoryCache;

    private BitmapImageCache(DiskLruBasedCache.ImageCacheParams params) {
        memoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                int bytes = value.getBitmap() == null ? 0 : value.getBitmap().getRowBytes()
                        * value.getBitmap().getHeight();
                return Math.max(1, bytes / 1024);
            }
        };
    }

    /**
     * A new cache for these params. The fragment manager is accepted for the callers' sake; no
     * caller passes one, so no cache is kept across activity restarts.
     */
    public static BitmapImageCache getInstance(FragmentManager fragmentManager,
            DiskLruBasedCache.ImageCacheParams params) {
        return new BitmapImageCache(params);
    }

    public BitmapDrawable getBitmap(String key) {
        return memoryCache.get(key);
    }

    public void putBitmap(String key, BitmapDrawable bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }
}
