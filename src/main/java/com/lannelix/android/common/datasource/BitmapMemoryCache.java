/*
 * Bitmap cache built on LazyLruCache that weighs each entry by its pixel bytes. On a miss it
 * reaches loadBitmap through create, which returns null here, so a miss builds nothing unless a
 * subclass overrides loadBitmap.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;

class BitmapMemoryCache extends LazyLruCache<String, Bitmap> {
    final FCBitmapCache bitmapCache;

    BitmapMemoryCache(FCBitmapCache bitmapCache, int maxSize) {
        super(maxSize);
        this.bitmapCache = bitmapCache;
    }

    @Override
    protected Bitmap create(String key) {
        return loadBitmap(key);
    }

    protected Bitmap loadBitmap(String key) {
        return null;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        // The weight is bytes per row times rows. For example, 400 × 100 = 40000 units counted
        // against maxSize.
        return key != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }
}
