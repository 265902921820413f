/*
 * Process-wide image loader built on the Volley-based SimpleImageLoader that adds loading local
 * files into ImageViews. getInstance creates both the loader and a shared BitmapImageCache from
 * the same thumbnail-cache parameters. get(File, ...) looks up the file's absolute path in that
 * cache. On a miss, it runs a FileImageLoadTask on a five-thread pool, and that task's
 * ApplyBitmapTask stores the decoded bitmap under the same path.
 */
package com.lannelix.android.common.datasource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.cache.DiskLruBasedCache;
import com.android.volley.cache.plus.BitmapImageCache;
import com.android.volley.cache.plus.SimpleImageLoader;
import com.lannelix.kaozhengbao.UniApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyImageLoader extends SimpleImageLoader {
	/**
	 * 缩略图的缓存地址
	 */
	private static final String THUMBS_CACHE_DIR = "thumbs";
    protected ExecutorService threadPool = Executors.newFixedThreadPool(5);
	protected static MyImageLoader instance;
	static BitmapImageCache bitmapCache;

	private MyImageLoader(Context context, DiskLruBasedCache.ImageCacheParams imageCacheParams) {
		super(context, imageCacheParams);
	}

	public static MyImageLoader getInstance() {
		if (instance == null) {
			DiskLruBasedCache.ImageCacheParams params = new DiskLruBasedCache.ImageCacheParams(UniApplication.getInstance(), THUMBS_CACHE_DIR);
			params.setMemCacheSizePercent(0.05f); // Set memory cache to 5% of app
													// memory
			instance = new MyImageLoader(UniApplication.getInstance(), params);
			// bitmapCache is set only here, so it stays null until the first getInstance call, and
			// get dereferences it.
			bitmapCache = BitmapImageCache.getInstance(null, params);
		}
		return instance;
	}

	public void get(File imgFile, ImageView imageView, int default_resid) {
		if (imgFile == null) {
			imageView.setImageResource(default_resid);
			return;
		}
		BitmapDrawable bitmap = bitmapCache.getBitmap(getFilePath(imgFile));

		if (bitmap != null) {
			imageView.setImageDrawable(bitmap);
		} else {
			threadPool.execute(new FileImageLoadTask(this, imgFile, imageView, default_resid));
		}
	}

	/**
	 * This is the only key format for bitmapCache: the lookup in get and the store in
	 * ApplyBitmapTask both use it, so changing it affects both.
	 */
	final String getFilePath(File file) {
		return file.getAbsolutePath();
	}
}
