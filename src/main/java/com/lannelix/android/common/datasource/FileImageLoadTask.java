/*
 * Decodes an image file on a pool thread, then posts the result through UniRuntime, so the
 * ImageView is only changed inside posted Runnables.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.kaozhengbao.UniRuntime;

import java.io.File;

class FileImageLoadTask implements Runnable {
    final File file;
    final ImageView view;
    final int resId;
    final MyImageLoader loader;

    FileImageLoadTask(MyImageLoader loader, File file, ImageView view, int resId) {
        this.loader = loader;
        this.file = file;
        this.view = view;
        this.resId = resId;
    }

    @Override
    public void run() {
        // If decoding throws, a Runnable that shows resId is posted instead. A null bitmap is not
        // an exception; ApplyBitmapTask handles that case.
        try {
            Bitmap bitmap = ImageUtils.getBitmapFromFile(file);
            UniRuntime.getInstance().postRunnable(
                    new ApplyBitmapTask(this, bitmap));
        } catch (Exception exception) {
            UniRuntime.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    view.setImageResource(resId);
                }
            });
            exception.printStackTrace();
        }
    }
}
