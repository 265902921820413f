/*
 * Fetches an image with FCBitmapCache.getBitmapFromRemoteUrl, then posts a DeliverImageTask
 * through FCRuntime so the callback runs as a posted Runnable. If anything is thrown, it is only
 * logged, and the callback is never called.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;

import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.util.FCLog;

class LoadImageTask implements Runnable {
    final FCBitmapCache cache;

    final String imageUrl;

    final FCBitmapCache.LoadImageCallback callback;

    LoadImageTask(FCBitmapCache cache, String imageUrl, FCBitmapCache.LoadImageCallback callback) {
        this.cache = cache;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            FCLog.d(this, "async getting image:" + imageUrl);

            Bitmap bitmap = cache.getBitmapFromRemoteUrl(imageUrl);

            FCRuntime.getInstance().postRunnable(new DeliverImageTask(this, bitmap));
        } catch (Throwable e) {
            FCLog.e(this, e);
        }
    }
}
