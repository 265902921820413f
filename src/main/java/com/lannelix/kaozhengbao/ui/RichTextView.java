/*
 * A TextView that parses whatever text it is given as HTML, attaches a RichTextClickableSpan keyed
 * by the image source to each ImageSpan, and supplies the image drawables itself. Images come from
 * a base64 data URI, from BitmapCache, or from a background download. A download first returns an
 * empty URLDrawable placeholder; when the fetch succeeds, the placeholder takes the real drawable
 * and the existing spans are set again so the layout is rebuilt. A shared LocalLinkMovementMethod
 * fires span clicks and sets linkClicked, which lets onTouchEvent report only link touches as
 * handled.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.datasource.BitmapCache;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class RichTextView extends TextView implements Html.ImageGetter {

	/**
	 * When true, onTouchEvent returns true only if the touch landed on a ClickableSpan, so other
	 * touches are reported as unhandled and can propagate to parent views.
	 */
	boolean consumeLinkTouch = true;
	
	public RichTextView(Context context) {
		super(context);
		setupLinkMovement();
	}
	
	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLinkMovement();
	}
	public RichTextView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);
		setupLinkMovement();
	}
	
	@Override
	public void setText(final CharSequence text, BufferType type) {
		// toString() drops any incoming spans, so each call reparses the HTML and runs getDrawable
		// again for every img tag.
		final Spanned spanned = Html.fromHtml(text.toString(), this, null);
		setImageOnClickListener(spanned);
		super.setText(spanned, BufferType.SPANNABLE);
	}
	
	/**
	 * Reset at the start of each event and set to true by LocalLinkMovementMethod during
	 * super.onTouchEvent, so it describes only the current event.
	 */
	boolean linkClicked;
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		linkClicked = false;
		final boolean touchHandled = super.onTouchEvent(event);
		return consumeLinkTouch ? linkClicked : touchHandled;
	}
	
	/**
	 * 设置图片点击事件
	 */
	private void setImageOnClickListener(Spanned spanned) {
		// get all imageSpans , set clickableSpan on it
		ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
		for (ImageSpan span : imageSpans) {
			final String source = span.getSource();
			final int start = spanned.getSpanStart(span);
			final int end = spanned.getSpanEnd(span);
			
			RichTextClickableSpan imageClickListener = new RichTextClickableSpan(this, source);
			// Any ClickableSpan overlapping the image range, such as one from an enclosing link,
			// is removed. The movement method clicks only links[0], so leaving both in place would
			// make the image click depend on span order.
			ClickableSpan[] existingSpans = spanned.getSpans(start, end, ClickableSpan.class);
			if (existingSpans.length != 0) {
				for (ClickableSpan existingSpan : existingSpans)
					((Spannable) spanned).removeSpan(existingSpan);
			}
			((Spannable) spanned).setSpan(imageClickListener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * use custom {@link MovementMethod} implementation.try to catch link clicks, and otherwise
	 * return the touch event to its originator.
	 */
	private void setupLinkMovement() {
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	@Override
	public Drawable getDrawable(String source) {
		BitmapDrawable bitmapDrawable = null;
		Bitmap bitmap = null;
		if(source.startsWith("data:image/png;base64,")){
			String base64String = source.replace("data:image/png;base64,", "");
			// Base64 images are decoded synchronously and never reach the download path.
			bitmap = BitmapCache.getInstance().getBitmapFormBase64(0, base64String);
		}else{
			bitmap = BitmapCache.getInstance().getBitmapIfExist(source);
			FCLog.d(this, "source:"+source);
			// Cache miss: the placeholder starts with empty bounds, so the image takes no space
			// until onPostExecute sizes it.
			if (bitmap == null) {
				URLDrawable urlDrawable = new URLDrawable();

				new ImageGetterAsyncTask(urlDrawable)
						.execute(source);

				return urlDrawable;
			}
		}
		if(bitmap==null){
			bitmapDrawable = null;
		}else{
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			final DisplayMetrics m = new DisplayMetrics();
			DeviceConfig.getInstance().getWindowManager().getDefaultDisplay()
					.getMetrics(m);
			// Both axes use scaledDensity, so a 100x50 bitmap at scaledDensity 2.0 becomes 200x100
			// pixels.
			float density = m.scaledDensity;
			float heightDensity = m.scaledDensity;
			Matrix matrix = new Matrix();
			matrix.postScale(density, heightDensity);

			Bitmap nbmp2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			bitmapDrawable = new BitmapDrawable(nbmp2);
			bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(),
					bitmapDrawable.getIntrinsicHeight());
		
		}
		return bitmapDrawable;
	}

	/**
	 * Background Async task to download image
	 * 
	 */
	public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
		URLDrawable urlDrawable;

		public ImageGetterAsyncTask(URLDrawable d) {
			this.urlDrawable = d;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			// params[0] is the img source passed to execute in getDrawable.
			return fetchDrawable(params[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// download failed, keep the empty placeholder
			if (result == null) {
				return;
			}
			// The placeholder takes the downloaded drawable's size so the ImageSpan reserves room
			// after relayout.
			urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0
					+ result.getIntrinsicHeight());
			urlDrawable.drawable = result;

			// Calls TextView.setText directly, bypassing this class's override. That keeps the
			// current spans, including this placeholder, instead of reparsing the HTML and
			// starting the downloads again.
			RichTextView.super.setText(RichTextView.this.getText(), BufferType.SPANNABLE);
			RichTextView.this.invalidate();
		}

		public Drawable fetchDrawable(String urlString) {
			BitmapDrawable bitmapDrawable = null;
			try {
				// The source is appended to the image host, so non-data sources are treated as
				// paths relative to it. Any exception here, including one from a null bitmap at
				// getWidth, makes the method return null.
				Bitmap bitmap = BitmapCache.getInstance().getBitmapFromRemoteUrl(FCUrl.getImageHost() + urlString);
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				final DisplayMetrics m = new DisplayMetrics();
				DeviceConfig.getInstance().getWindowManager().getDefaultDisplay().getMetrics(m);
				float density = m.scaledDensity;
				float heightDensity = m.scaledDensity;
				Matrix matrix = new Matrix();
				matrix.postScale(density, heightDensity);

				Bitmap nbmp2 = Bitmap
						.createBitmap(bitmap, 0, 0, w, h, matrix, true);
				bitmapDrawable = new BitmapDrawable(nbmp2);
				bitmapDrawable.setBounds(0, 0,
						bitmapDrawable.getIntrinsicWidth(),
						bitmapDrawable.getIntrinsicHeight());

			} catch (Exception e) {
				return null;
			}
			return bitmapDrawable;
		}
	}

	/**
	 * Placeholder drawable that draws the downloaded image once it is set
	 */
	public class URLDrawable extends BitmapDrawable {
		protected Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			// override the draw to facilitate refresh function later

			if(drawable != null) {
				// The wrapped drawable draws within its own bounds from fetchDrawable, which start
				// at 0,0 like the placeholder's.
				drawable.draw(canvas);
			}
		}
	}
	/**
	 * 打开图片Activity
	 */
	final void openImage(String imageUrl) {
		FCLog.i(this,"image_src"+imageUrl);
		// Data-URI images do not open ImageActivity; only URL sources are passed on as imgSrc.
		if(!imageUrl.contains("data:image/png;base64,")){
			Bundle bundle = new Bundle();
			bundle.putString("imgSrc", imageUrl);
			ActivityUtils.toActivity(this.getContext(), ImageActivity.class,
					bundle);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public static class LocalLinkMovementMethod extends LinkMovementMethod  {
		/**
		 * Created on first use and shared by every RichTextView; it keeps no per-widget state
		 * because widget and buffer arrive with each call.
		 */
		static LocalLinkMovementMethod instance;
		
		public static LocalLinkMovementMethod getInstance() {
			if (instance == null)
				instance = new LocalLinkMovementMethod();
	 
			return instance;
		}
	 
		@Override
		public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
			int action = event.getAction();
			
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				
				// Converts view coordinates to layout coordinates. For example, a touch at x=50
				// with 16 px left padding and scrollX 30 gives x=64.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
	 
				x += widget.getScrollX();
				y += widget.getScrollY();
	 
				final Layout layout = widget.getLayout();
				final int line = layout.getLineForVertical(y);
				final int off = layout.getOffsetForHorizontal(line, x);
	 
				// A zero-length range returns the spans that cover the offset under the finger.
				final ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
				if (links.length != 0) {
					// The click fires on ACTION_UP, while ACTION_DOWN only highlights the span's
					// text as a selection.
					if (action == MotionEvent.ACTION_UP) {
						links[0].onClick(widget);
					}else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
							buffer.getSpanStart(links[0]),
							buffer.getSpanEnd(links[0]));
					}
					if (widget instanceof RichTextView)
						((RichTextView) widget).linkClicked = true;
					return true;
				} else {
					// On a miss, the old highlight is cleared and Touch still handles the event
					// for scrolling. Returning false lets consumeLinkTouch-driven handling treat
					// the touch as not taken.
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
					return false;
				}
			}else {
				// Moves and other actions go to Touch unchanged, so dragging scrolls the text.
				return Touch.onTouchEvent(widget, buffer, event);				
			}
			
	 
		}
	}
}
