/*
 * Decodes, scales, rotates, crops, masks and re-encodes Android bitmaps, and builds string keys
 * for image sources. Decoding from Base64 or a content Uri runs in two passes: a bounds-only
 * decode reads the size, a sample factor is chosen from the caller's maximum width and height, and
 * a second decode produces the reduced bitmap. Uri decoding then corrects orientation, taking
 * degrees from MediaStore or else from EXIF, and turns the bitmap with rotate. The
 * descriptor-based path instead samples against a single limit, by default the stored screen
 * height, and finishes with compressImage. Several methods get their ContentResolver from the
 * application or runtime singletons.
 */
package com.lannelix.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.FCRuntime;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.constant.StoreConstant;
import com.lannelix.android.common.datasource.FCDataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	private static final String drawableUrlPrefix = "drawableId://";
	
	/**
	 * A width of 0 sends base64ToBitmap into its height-only branch.
	 */
	public static Bitmap base64ToBitmapWidthMaxHeight(String base64String, int maxHeight) {
		return base64ToBitmap(base64String, 0, maxHeight);
	}
	
	/**
	 * A height of 0 makes the sample factor depend on the width alone.
	 */
	public static Bitmap base64ToBitmapWidthMaxWidth(String base64String, int maxWidth) {
		return base64ToBitmap(base64String, maxWidth, 0);
	}
	
	public static Bitmap base64ToBitmap(String base64String, int maxWidth, int maxHeight) {
		return base64ToBitmap(base64String, maxWidth, maxHeight, true);
	}
	
	/**
	 * When both bounds are positive, selectBig chooses whether the stricter or the looser axis
	 * sets the sample factor.
	 */
	public static Bitmap base64ToBitmap(String base64String, int maxWidth, int maxHeight, boolean selectBig) {
		byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);  
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
		
		float width = options.outWidth;
		float height = options.outHeight;
		
		int inSampleSize;
		
		// A bound of 0 or less drops that axis from the calculation.
		if (maxHeight <= 0) { 
			inSampleSize = (int) Math.ceil(width / maxWidth);
		} else if (maxWidth <= 0) {
			inSampleSize = (int) Math.ceil(height / maxHeight);
		} else {
			// Example: 4000x3000 with bounds 1000x1000 gives ceil(4)=4 and ceil(3)=3; selectBig
			// takes 4 so both sides fit, otherwise 3 so only the height fits, and the decoder may
			// still round the factor down to a power of two.
			if (selectBig) {
				inSampleSize = Math.max((int) Math.ceil(width / maxWidth),
						(int) Math.ceil(height / maxHeight));
			} else {
				inSampleSize = Math.min((int) Math.ceil(width / maxWidth),
						(int) Math.ceil(height / maxHeight));
			}
		}

		// A failed bounds read reports sizes of -1, which gives a factor of 0; the clamp turns
		// this into 1, meaning no reduction.
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}

		// The second pass decodes the pixels at the chosen factor into ARGB_8888.
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG to a file in the compress directory named after the
	 * current millisecond, then reopens that file as a stream; the file stays on disk.
	 */
	public static InputStream bitmapToInputStream(Context context, Bitmap bitmap) throws FileNotFoundException {
		File file = new File(StoreConstant.getBitmapCompressDirectory(), System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				FCLog.e("ImageUtils", e);
			}
		}
		FCLog.d("ImageUtils", "after compress image size is " + file.length() / 1024.0 / 1024.0 + "mb");
		// The stream is opened on a file Uri through the ContentResolver, so the caller is
		// responsible for closing it.
		return context.getContentResolver().openInputStream(Uri.fromFile(file));
	}

	public static String base64Url(int res) {
		return "base64Id://" + res;
	}

	/**
	 * Uses one uniform factor, the larger of the two ratios, and only when a side exceeds the
	 * larger bound; otherwise the factor stays 1. Example: 4000x3000 with both bounds at 1920
	 * gives ratios 0.64 and 0.48, so 0.64 and a 2560x1920 result.
	 */
	public static Bitmap compressImage(Bitmap source, int maxHeight,
			int maxWidth) {
		Matrix matrix = new Matrix();
		int compressValue = maxHeight > maxWidth ? maxHeight : maxWidth;

		float scaleRatio = 1;

		if (source.getHeight() > compressValue
				|| source.getWidth() > compressValue) {
			float heightRatio = maxHeight / (float) source.getHeight();
			float widthRatio = maxWidth / (float) source.getWidth();

			if (heightRatio >= widthRatio) {
				scaleRatio = heightRatio;
			} else {
				scaleRatio = widthRatio;
			}
		}

		matrix.postScale(scaleRatio, scaleRatio);

		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	public static Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight) throws FileNotFoundException {
		return decodeBitmap(uri, maxWidth, maxHeight, true);
	}
	
	/**
	 * Samples in the same way as base64ToBitmap, but reads through a descriptor opened on the Uri,
	 * closes it after the second decode and rotates the result by the degree it found.
	 */
	public static Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight, boolean selectBig)
			throws FileNotFoundException {
		// The MediaStore orientation is tried first. EXIF from the Uri path is read only when that
		// query returns no cursor or no row.
		int rotate = getImageDegree(FCApplication.getInstance(), uri);
		// -1 is the MediaStore helper's signal for a missing row; any other value, 0 included, is
		// used as it is.
		if (rotate == -1) {
			rotate = getExifDegree(uri.getPath());
		}

		FCLog.d("ImageUtils", "uri is " + uri + "; rotate is " + rotate);

		// Both decode passes read this one descriptor, which stays open until the second pass has
		// finished.
		ParcelFileDescriptor parcelFileDescriptor = FCApplication
				.getInstance()
				.getContentResolver()
				.openFileDescriptor(uri, "r");
		FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);

		float width = options.outWidth;
		float height = options.outHeight;

		int inSampleSize;
		if (maxHeight <= 0) {
			inSampleSize = (int) Math.ceil(width / maxWidth);
		} else if (maxWidth <= 0) {
			inSampleSize = (int) Math.ceil(height / maxHeight);
		} else {
			if (selectBig) {
				inSampleSize = Math.max((int) Math.ceil(width / maxWidth),
						(int) Math.ceil(height / maxHeight));
			} else {
				inSampleSize = Math.min((int) Math.ceil(width / maxWidth),
						(int) Math.ceil(height / maxHeight));
			}
		}

		if (inSampleSize < 1) {
			inSampleSize = 1;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inPurgeable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
		try {
			parcelFileDescriptor.close();
		} catch (IOException e) {
			FCLog.e("ImageUtils", e);
		}

		FCLog.d("ImageUtils", "decode bitmap " + maxWidth + "*" + maxHeight + " : " + bitmap.getWidth() + "*" + bitmap.getHeight());
		
		// Rotation runs after sampling, so the smaller bitmap is transformed; a 90 or 270 turn
		// swaps width and height, which means the bounds applied to the stored orientation rather
		// than the displayed one.
		bitmap = rotate(bitmap, rotate);

		return bitmap;
	}

	public static Bitmap decodeBitmapWithMaxHeight(Uri uri, int maxHeight)
			throws FileNotFoundException {
		return decodeBitmap(uri, 0, maxHeight);
	}

	public static Bitmap decodeBitmapWithMaxWidth(Uri uri, int maxWidth)
			throws FileNotFoundException {
		return decodeBitmap(uri, maxWidth, 0);
	}

	public static String drawableUrl(int res) {
		return drawableUrlPrefix + res;
	}

	/**
	 * Returns null for a missing file; otherwise decodes at full size with no sampling.
	 */
	public static Bitmap getBitmapFromFile(File file) {
		if (!file.exists()) {
			return null;
		}

		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Bitmap getBitmapFromFileDescriptor(FileDescriptor fd) {
		return getBitmapFromFileDescriptor(fd, -1);
	}

	/**
	 * A negative maxLayout makes the stored screen height the limit.
	 */
	public static Bitmap getBitmapFromFileDescriptor(FileDescriptor fd, int maxLayout) {
		if (maxLayout < 0) {
			maxLayout = FCDataSource.getInstance().getPrefStore().getScreenHeight();
		}
		
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);

		// outWidth and outHeight are ints, so the division truncates before floor is applied.
		// Example: 4000x3000 with a limit of 1920 gives 2 and 1, so a factor of 1. The decoder
		// treats a factor of 0 like 1.
		final int scale = (int) Math.min(
				Math.floor(options.outWidth / maxLayout),
				Math.floor(options.outHeight / maxLayout));

		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;

		Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd,
				null, options);

		// The second decode overwrites outWidth and outHeight with the sampled size, so this test
		// checks the decoded bitmap; the example's 4000x3000 result goes on to compressImage with
		// 1920 as both bounds.
		if ((options.outHeight > maxLayout)
				|| (options.outWidth > maxLayout)) {
			bitmap = compressImage(bitmap, maxLayout, maxLayout);
		}

		return bitmap;
	}

	public static Bitmap getBitmapFromUri(Uri uri) throws FileNotFoundException {
		return getBitmapFromUri(uri, -1);
	}

	/**
	 * Errors while opening are logged and give null; the finally block closes the descriptor once
	 * decoding ends, whether or not it succeeded.
	 */
	public static Bitmap getBitmapFromUri(Uri uri, int maxLayout) {
		ContentResolver resolver = FCApplication.getInstance().getContentResolver();
		Bitmap bitmap = null;
		ParcelFileDescriptor parcelFileDescriptor = null;

		try {
			parcelFileDescriptor = resolver.openFileDescriptor(uri, "r");
			// openFileDescriptor can return null, and the result then stays null.
			if(parcelFileDescriptor != null) {
				FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
				bitmap = getBitmapFromFileDescriptor(fd, maxLayout);
			}
		} catch (FileNotFoundException e) {
			FCLog.e("ImageUtils", e);
		} finally {
			if (parcelFileDescriptor != null) {
				try {
					parcelFileDescriptor.close();
				} catch (IOException e) {
					FCLog.e("ImageUtils", e);
				}
			}
		}

		return bitmap;
	}

	/**
	 * Maps EXIF orientation text to degrees: 3 and 4 give 180, 5 and 6 give 90, 7 and 8 give 270.
	 * Each mirrored code shares its pair's angle and no flip is applied. Null, 1, 2 and any other
	 * value give 0.
	 */
	private static float orientationToDegree(String orientation) {
		float rotateValue = 0.0f;

		if (orientation != null) {
			// Trimming lets padded values such as " 6" match.
			orientation = orientation.trim();
			if (orientation.equals("3") || orientation.equals("4")) {
				rotateValue = 180.0f;
			} else if (orientation.equals("5") || orientation.equals("6")) {
				rotateValue = 90.0f;
			} else if (orientation.equals("7") || orientation.equals("8")) {
				rotateValue = 270.0f;
			}
		}

		return rotateValue;
	}

	/**
	 * Returns the raw tag text. The default "1" is kept only when reading throws; a missing tag
	 * can give null, which orientationToDegree turns into 0.
	 */
	public static String getExifOrientation(String path) {
		String orientaion = "1";
		try {
			ExifInterface exif = new ExifInterface(path);
			orientaion = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (IOException e) {
			FCLog.e("ImageUtils", e);
		}

		return orientaion;
	}

	public static String getImageUrlFromLocalUri(Uri uri, int maxWidth,
			int maxHeight, boolean selectBig) {
		return String.format("local://%s_%d*_%d_%b", uri.toString(), maxWidth,
				maxHeight, selectBig);
	}

	/**
	 * Expects EXIF orientation text such as getExifOrientation returns.
	 */
	public static Bitmap rotate(Bitmap source, String orientation) {
		float rotateValue = orientationToDegree(orientation);
		return rotate(source, rotateValue);
	}
	
	public static InputStream uri2InputStream(Context context, Uri uri) throws FileNotFoundException{
		return context.getContentResolver().openInputStream(uri);
	}
	
	/**
	 * Only the three pure rotation codes give a non-zero result; flipped, transposed and normal
	 * codes, missing tags and IOExceptions all give 0.
	 */
	public static int getExifDegree(String filePath) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			FCLog.e("ImageUtils", e);
		}
		return degree;
	}

	/**
	 * Returns -1 only when the query gives no cursor or no row, which makes decodeBitmap fall back to EXIF.
	 * The orientation column holds degrees, not EXIF codes, and the indexes follow the projection
	 * order below.
	 */
	public static int getImageDegree(Context context, Uri uri) {
		// The query runs on the ContentResolver of the runtime's current activity, so a current
		// activity is required.
		FCActivity activity = FCRuntime.getInstance().getCurrentActivity();
		int orientation;
		String []   orientation_data = new String[] {
		        "orientation",   //0
		        MediaStore.Images.ImageColumns.DATA        //1
		        };
		Cursor cur = activity.getContentResolver().query(uri, orientation_data, null, null, null);
		if (cur == null) {
			return -1;
		} else {
			if (!cur.moveToFirst()) {
				cur.close();
				return -1;
			}
			String data = cur.getString(1);
			orientation = cur.getInt(0);
			cur.close();

			FCLog.d("ImageUtils", " uri is " + uri + ". path is " + data + ". orientation is " + orientation);  
			return orientation;
		}
	}

	/**
	 * createBitmap fits the output to the rotated bounds, so a 90-degree turn of 400x200 gives
	 * 200x400; filtering smooths angles that are not right angles.
	 */
	public static Bitmap rotate(Bitmap source, float degree) {
		int w = source.getWidth();
		int h = source.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(source, 0, 0, w, h, matrix,
				true);
	}
	
	/** 
	 * Returns a bitmap with rounded corners 
	 */
	public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, int pixels, int w, int h, boolean squareTL, boolean squareTR, boolean squareBL, boolean squareBR ) {

		// The output is always w by h. The input is drawn unscaled at the origin, so a larger
		// input loses its right and bottom edges and a smaller one leaves transparent areas.
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final float densityMultiplier = context.getResources().getDisplayMetrics().density;        

		// Only this colour's opaque alpha matters, because SRC_IN keeps input pixels only where
		// the mask is opaque.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, w, h);        
		final RectF rectF = new RectF(rect);

		//make sure that our rounded corner is scaled appropriately
		final float roundPx = pixels*densityMultiplier;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Example: 8 pixels at a density of 2.0 gives a 16-pixel corner radius on both axes.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);


		//draw rectangles over the corners we want to be square
		if (squareTL ){
			// Each quadrant fill covers its rounded corner provided the radius is no more than
			// half of w and of h.
			canvas.drawRect(0, 0, w/2, h/2, paint);
		}
		if (squareTR ){
			canvas.drawRect(w/2, 0, w, h/2, paint);
		}
		if (squareBL ){
			canvas.drawRect(0, h/2, w/2, h, paint);
		}
		if (squareBR ){
			canvas.drawRect(w/2, h/2, w, h, paint);
		}


		//use SRC_IN - the source bitmap is only drawn where the rounded shape was drawn
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


		//draw our bitmap
		canvas.drawBitmap(input, 0, 0, paint);

		return output;
	}
	
	/**
	 * 等比例缩放并裁剪图片
	 * @param bitmap 源图片
	 * @param destH 目标图像的高度
	 * @param destW 目标图像的宽度
	 * @return 裁剪后的图像的Bitmap
	 */
	public static Bitmap scaleCenterCrop(Bitmap bitmap, int destH, int destW) {
		final int srcW = bitmap.getWidth();
		final int srcH = bitmap.getHeight();

		// The larger ratio makes the scaled image cover the target, and the negative offset
		// centres it so the canvas crops the overflow. Example: 400x200 into 100x100 gives ratios
		// 0.25 and 0.5, so 0.5 and a 200x100 image at left -50, which keeps the middle 100
		// columns.
		float ratio = Math.max((float) destW / srcW, (float) destH / srcH);
		float widthAfterScale = srcW * ratio;
		float heightAfterScale = srcH * ratio;
		float left = (destW - widthAfterScale) / 2;
		float top = (destH - heightAfterScale) / 2;
		
		RectF targetRect = new RectF(left, top, left + widthAfterScale,
				top + heightAfterScale);
		// The output keeps the source bitmap's config.
		Bitmap output = Bitmap.createBitmap(destW, destH, bitmap.getConfig());
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, null, targetRect, null);
		return output;
	}
}
