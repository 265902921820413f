/*
 * Runnable that FileImageLoadTask posts once a file decode finishes. With a bitmap, it shows it
 * and caches it under the file's absolute path, the same key MyImageLoader.get looks up. With
 * null, it shows the fallback resource instead.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ApplyBitmapTask implements Runnable {
    final FileImageLoadTask task;
    final Bitmap bitmap;

    ApplyBitmapTask(FileImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            task.view.setImageBitmap(bitmap);
            MyImageLoader.bitmapCache.putBitmap(
                    task.loader.getFilePath(task.file), new BitmapDrawable(
                            bitmap));
        } else {
            task.view.setImageResource(task.resId);
        }
    }
}
