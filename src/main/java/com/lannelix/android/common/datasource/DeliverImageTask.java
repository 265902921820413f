/*
 * Passes a LoadImageTask's outcome to its callback on whichever thread runs this Runnable: success
 * with the bitmap when one was fetched, failure when the bitmap is null.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;

class DeliverImageTask implements Runnable {
    final LoadImageTask task;

    final Bitmap bitmap;

    DeliverImageTask(LoadImageTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            task.callback.onImageLoadSuccess(bitmap);
        } else {
            task.callback.onImageLoadFail();
        }
    }
}
