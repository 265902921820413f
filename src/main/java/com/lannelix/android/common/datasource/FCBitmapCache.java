/*
 * Abstract image loader that layers an in-memory LRU cache, sized in bytes, over a local image
 * cache from FCDataSource and over subclass hooks for server and offline lookup. Synchronous
 * getters check memory first, treat recycled bitmaps as misses, and put what they find or decode
 * back into memory. A per-key lock set makes loads and writes of the same key run one at a time
 * across threads. asyncGetBitmap runs the memory and offline lookup on a ten-thread pool and posts
 * the result to the main handler.
 */
package com.lannelix.android.common.datasource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.datasource.localcache.FCImageLocalCache;
import com.lannelix.android.common.exception.ApiException;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.ImageUtils;
import com.lannelix.kaozhengbao.util.StringUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FCBitmapCache {
	public interface LoadImageCallback {
		public void onImageLoadSuccess(Bitmap b);

		public void onImageLoadFail();
	}

	/**
	 * Runs on a pool thread and only calls getBitmapIfExist, so it never contacts the server; the
	 * result is handed back on the main handler, and a null callback is skipped.
	 */
	private class LoadImageTask implements Runnable {

		private LoadImageCallback callback;
		private String bitmapUrl;

		public LoadImageTask(String bitmapUrl, LoadImageCallback callback) {
			this.bitmapUrl = bitmapUrl;
			this.callback = callback;
		}

		@Override
		public void run() {
			final Bitmap bitmap = getBitmapIfExist(bitmapUrl);
			FCRuntime.getInstance().getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					if (bitmap == null) {
						if (null != callback) {
							callback.onImageLoadFail();
						}
					} else {
						if (null != callback) {
							callback.onImageLoadSuccess(bitmap);
						}
					}
				}
			});
		}
	}

	// In-memory cache sized by bitmap bytes
	private class BitmapMemoryCache extends LazyLruCache<String, Bitmap> {

		public BitmapMemoryCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Bytes per entry, in the same unit as maxSize: a 100x50 ARGB_8888 bitmap has 400 row
			// bytes and counts as 20,000.
			return value.getRowBytes() * value.getHeight();
		}
	}

	private LazyLruCache<String, Bitmap> memoryCache;
	private FCImageLocalCache localCache = FCDataSource.getInstance()
			.imageLocalCache();
	private int maxCacheSize = 4 * 1024 * 1024;
	protected ExecutorService threadPool = Executors.newFixedThreadPool(10);

	public FCBitmapCache() {
		memoryCache = new BitmapMemoryCache(maxCacheSize);
	}

	private Set<String> loadingKeys = new HashSet<String>();

	/**
	 * Blocks until no other thread holds the key, then claims it. Every call must be paired with
	 * unlockKey, or later callers for that key wait forever; an interrupt is only logged, and
	 * waiting resumes.
	 */
	private void lockKey(String key) {
		synchronized (loadingKeys) {
			while (loadingKeys.contains(key)) {
				try {
					loadingKeys.wait();
				} catch (InterruptedException e) {
					FCLog.e(this, e);
				}
			}
			loadingKeys.add(key);
		}
	}

	/**
	 * notifyAll wakes the waiters for every key, and each one rechecks its own key in lockKey's
	 * while loop.
	 */
	private void unlockKey(String key) {
		synchronized (loadingKeys) {
			loadingKeys.remove(key);
			loadingKeys.notifyAll();
		}
	}

	public void asyncGetBitmap(String url, LoadImageCallback callback) {
		threadPool.execute(new LoadImageTask(url, callback));
	}

	public void clear() {
		memoryCache.clear();
	}

	public Bitmap getBitmapFromCache(String identifier) {
		if (StringUtils.isBlank(identifier)) {
			return null;
		}
		return memoryCache.get(identifier);
	}

	/**
	 * Keyed by ImageUtils.drawableUrl(id); a missing or recycled entry is decoded from resources
	 * under the key lock. The cache is checked before locking, so concurrent misses each decode,
	 * one after another.
	 */
	public Bitmap getBitmapFormDrawableId(int id) {
		String url = ImageUtils.drawableUrl(id);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null || bitmap.isRecycled()) {
			lockKey(url);
			bitmap = BitmapFactory.decodeResource(FCApplication.getInstance()
					.getResources(), id);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			unlockKey(url);
		}
		return bitmap;
	}

	public Bitmap getBitmapFormDrawableId(int id, int height) {
		String url = ImageUtils.drawableUrl(id);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null || bitmap.isRecycled()) {
			lockKey(url);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(FCApplication.getInstance()
					.getResources(), id, options);
			// The sample size comes from the bounds pass: outHeight 800 and height 200 give 4. A
			// height of 0 divides by 1, and a result of 0 or 1 decodes at full size.
			options.inSampleSize = (options.outHeight / Math.max(1, height));
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(FCApplication.getInstance()
					.getResources(), id, options);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			unlockKey(url);

		}
		return bitmap;
	}

	/**
	 * The string is decoded before the cache lookup, but the cache key depends on key alone, so a
	 * cached bitmap for that key is returned whatever base64 holds.
	 */
	public Bitmap getBitmapFormBase64(int key, String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		String url = ImageUtils.base64Url(key);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap == null || bitmap.isRecycled()) {
			lockKey(url);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			unlockKey(url);
		}
		return bitmap;
	}

	/**
	 * Starting at 1, the loop doubles while half of each side divided by the value still exceeds
	 * the request. For 2000x1500 and 400x300, it passes at 1 and 2 (500x375), fails at 4
	 * (250x187), and returns 4.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;

	}

	/**
	 * Always fetches from the server while holding the key lock and skips the memory check. An
	 * ApiException releases the lock and propagates, a failed local save is only logged, and every
	 * path unlocks exactly once.
	 */
	public Bitmap getBitmapFromRemoteUrl(String url) throws ApiException {
		if (url == null) {
			return null;
		}
		lockKey(url);
		Bitmap bitmap;
		try {
			bitmap = getImageFromServer(url);
		} catch (ApiException e) {
			unlockKey(url);
			throw e;
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
			try {
				localCache.saveImage(url, bitmap);
			} catch (IOException e) {
				FCLog.e(this, e);
			} finally {
				unlockKey(url);
			}
		} else {
			FCLog.e(this, "bitmap == null: " + url);
			unlockKey(url);
		}
		return bitmap;
	}

	/**
	 * The key combines the URI, bounds and border flag, so other sizes of the same URI are stored
	 * apart. Any non-null result, even a cached one, is saved locally, and an IOException from
	 * that save reaches the caller; no key lock is taken.
	 */
	public Bitmap getBitmapFromUri(Uri uri, int maxWidth, int maxHeight,
			boolean hasBorder) throws IOException {
		String url = ImageUtils.getImageUrlFromLocalUri(uri, maxWidth,
				maxHeight, hasBorder);
		Bitmap bitmap = getBitmapIfExist(url);
		if (bitmap == null) {
			bitmap = ImageUtils
					.decodeBitmap(uri, maxWidth, maxHeight, hasBorder);
			if (bitmap == null) {
				bitmap = ImageUtils.decodeBitmap(uri, maxWidth, maxHeight,
						hasBorder);
			}
		}
		if (bitmap != null) {
			localCache.saveImage(url, bitmap);
		}
		return bitmap;

	}

	public Bitmap getBitmapIfExist(String identifier) {
		return getBitmapIfExist(identifier, true);
	}

	public Bitmap getBitmapIfExist(String identifier, boolean isOriginal) {
		return getBitmapIfExist(identifier, isOriginal, -1);
	}

	/**
	 * Memory comes first; on a miss or a recycled bitmap it falls through to getImageFromOffline
	 * when isOriginal is true, else to the local cache with maxSize, which the shorter overloads
	 * set to -1.
	 */
	public Bitmap getBitmapIfExist(String identifier, boolean isOriginal,
			int maxSize) {
		if (StringUtils.isBlank(identifier)) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(identifier);
		if (bitmap == null || bitmap.isRecycled()) {
			if (isOriginal) {
				bitmap = getImageFromOffline(identifier);
			} else {
				bitmap = localCache.getImage(identifier, maxSize);
			}
		}
		if (bitmap != null) {
			memoryCache.put(identifier, bitmap);
		}
		return bitmap;
	}

	protected abstract Bitmap getImageFromServer(String identifier)
			throws ApiException;

	protected abstract Bitmap getImageFromOffline(String identifier);

	public boolean isLocalImageExist(String url) {
		return localCache.isImageExist(url);
	}

	public void put(String key, Bitmap bitmap) {
		lockKey(key);
		memoryCache.put(key, bitmap);
		unlockKey(key);

	}

	/**
	 * Recycles the in-memory bitmap before dropping it from both caches, so a caller still holding
	 * that Bitmap must not draw it afterwards; blank keys are ignored.
	 */
	public void remove(String key) {
		if (!StringUtils.isBlank(key)) {
			lockKey(key);
			Bitmap bitmap = memoryCache.get(key);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			memoryCache.remove(key);
			localCache.removeImage(key);
			unlockKey(key);
		}
	}

	/**
	 * Writes only to the local cache, not to memory; a null bitmap just releases the lock, and an
	 * IOException is logged.
	 */
	public void save(String key, Bitmap bitmap) {
		lockKey(key);
		if (bitmap != null) {
			try {
				localCache.saveImage(key, bitmap);
			} catch (IOException e) {
				FCLog.e(this, e);
			} finally {
				unlockKey(key);
			}
		} else {
			unlockKey(key);
		}
	}

}
