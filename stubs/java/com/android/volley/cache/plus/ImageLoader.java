/*
 * Stands for: Volley (VolleyPlus flavour), com.android.volley.cache.plus.ImageLoader.
 * Small working replacement written from the app's callers.
 */
package com.android.volley.cache.plus;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.ImageRequest;

/**
 * Loads images by URL through a queue: a memory-cache hit answers at once, a miss is fetched and
 * decoded off the main thread and answered on it. Call get() on the main thread.
 */
public class ImageLoader {

    /**
     * onResponse comes once at once (isImmediate, with the cached bitmap or null) and, after a
     * fetch, once more with the bitmap; onErrorResponse comes when the fetch fails.
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * One get(): its URL, its bitmap once there, and the request that can be cancelled.
     */
    public static class ImageContainer {
        private Bitmap bitmap;
        private final String requestUrl;
        private ImageRequest request;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void cancelRequest() {
            if (request != null) {
                request.cancel();
            }
        }
    }

    private final RequestQueue requestQueue;
    private final BitmapImageCache imageCache;
    private final Resources resources;

    public ImageLoader(RequestQueue queue, BitmapImageCache imageCache, Resources resources) {
        this.requestQueue = queue;
        this.imageCache = imageCache;
        this.resources = resources;
    }

    /**
     * Shows defaultImageResId until the image is there, and errorImageResId if it fails (0: leave
     * the view as it is).
     */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
            final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    public ImageContainer get(String requestUrl, ImageListener listener) {
        return get(requestUrl, listener, 0, 0);
    }

    public ImageContainer get(String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
        final String cacheKey = maxWidth + "x" + maxHeight + "#" + requestUrl;
        BitmapDrawable cached = TextUtils.isEmpty(requestUrl) ? null : imageCache.getBitmap(cacheKey);
        final ImageContainer container = new ImageContainer(cached == null ? null : cached.getBitmap(), requestUrl);
        listener.onResponse(container, true);
        if (cached != null || TextUtils.isEmpty(requestUrl)) {
            return container;
        }
        container.request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageCache.putBitmap(cacheKey, new BitmapDrawable(resources, bitmap));
                container.bitmap = bitmap;
                listener.onResponse(container, false);
            }
        }, maxWidth, maxHeight, listener);
        requestQueue.add(container.request);
        return container;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
