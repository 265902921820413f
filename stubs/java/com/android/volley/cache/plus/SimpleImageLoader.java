/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.cache.plus.SimpleImageLoader.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.cache.plus;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskLruBasedCache;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * An ImageLoader with its own queue, a disk cache and a memory cache made from the params, and
 * gets straight into an ImageView. A new get() for a view cancels the view's previous one, so a
 * recycled view never shows a late image.
 */
public class SimpleImageLoader extends ImageLoader {

    private final Map<ImageView, ImageContainer> viewRequests = new WeakHashMap<ImageView, ImageContainer>();

    public SimpleImageLoader(Context context, DiskLruBasedCache.ImageCacheParams params) {
        super(new RequestQueue(new DiskLruBasedCache(params)), BitmapImageCache.getInstance(null, params),
                context.getResources());
    }

    public ImageContainer get(String requestUrl, ImageView imageView) {
        return get(requestUrl, imageView, 0);
    }

    /**
     * Shows placeholderResId while loading and if loading fails.
     */
    public ImageContainer get(String requestUrl, ImageView imageView, int placeholderResId) {
        return get(requestUrl, imageView, placeholderResId, 0, 0);
    }

    public ImageContainer get(String requestUrl, ImageView imageView, int maxWidth, int maxHeight) {
        return get(requestUrl, imageView, 0, maxWidth, maxHeight);
    }

    private ImageContainer get(String requestUrl, ImageView imageView, int placeholderResId, int maxWidth,
            int maxHeight) {
        ImageContainer previous = viewRequests.remove(imageView);
        if (previous != null) {
            previous.cancelRequest();
        }
        ImageContainer container = get(requestUrl, getImageListener(imageView, placeholderResId, placeholderResId),
                maxWidth, maxHeight);
        viewRequests.put(imageView, container);
        return container;
    }

    /**
     * Empties the disk cache; images already in memory stay.
     */
    public void clearCache() {
        getRequestQueue().getCache().clear();
    }
}
