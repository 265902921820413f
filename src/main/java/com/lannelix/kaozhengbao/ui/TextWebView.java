/*
 * WebView that shows an HTML fragment on a transparent background in grey text with 1.5 line
 * height. setText wraps the fragment in a styled div, rewrites each img src through
 * resolveImageSources, appends a script that defines showImage, and loads the result as base64 of
 * its UTF-8 bytes. Images found on local disk also get an onClick that calls showImage. That call
 * goes through the JavaScript bridge registered as Android to WebAppInterface.showImage, then to
 * openImage, which starts ImageActivity with the path. Images with no local file are pointed at
 * the remote image host instead.
 */
package com.lannelix.kaozhengbao.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWebView extends WebView {

	/**
	 * Defines a page-level showImage(src) that forwards to the bridge object named Android, so
	 * this name must match the one given to addJavascriptInterface.
	 */
	public final String jsListener = "<script type=\"text/javascript\">"
			+ " function showImage(src) {"
			+ " Android.showImage(src);}"
			+ " </script>";
	
	public TextWebView(Context context) {
		super(context);
		
		setupWebView();
	}
	
	public TextWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupWebView();
	}
	
	private void setupWebView() {
		// Fully transparent ARGB, so whatever is behind the view shows through.
		setBackgroundColor(0x00000000);
		getSettings().setDomStorageEnabled(true);
		getSettings().setJavaScriptEnabled(true);
		
		// setLayerType exists only from API level 11, hence the version check and the separate
		// @TargetApi method.
		if(Build.VERSION.SDK_INT >= 11) {
			enableSoftwareLayer();
		}
		
		// Exposes WebAppInterface to page scripts as window.Android; from API 17 on, only its
		// @JavascriptInterface method showImage can be called from JavaScript.
		addJavascriptInterface(new WebAppInterface(getContext()), "Android");
	}
	
	@TargetApi(11)
	private void enableSoftwareLayer() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	
	public void setText(String text) {
		FCLog.d(this, "text:" + text);
		String content = "<div style=\"background-color: #00000000;" +
				"color:#626262;line-height:1.5;\">";
		// Only the caller's fragment is rewritten; the wrapper div and the script are added around
		// it afterwards.
		text = resolveImageSources(text);
		content += text + jsListener;
		content += "</div>";
		FCLog.d(this, "content:" + content);
		// The text is not ASCII, so it is sent as base64 of its UTF-8 bytes.
		loadData(Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
				"text/html; charset=utf-8", "base64");
	}
	
	private String resolveImageSources(String content) {
		String imageResDir = OfflineLocalCache.getInstance().offlineResourceFileDir()
				.getAbsolutePath();
		String imageUrlBase = "file://" + imageResDir;
		Pattern pattern = Pattern
				.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
		Matcher matcher = pattern.matcher(content);
		StringBuilder result = new StringBuilder();
		int last = 0;
		
		while(matcher.find()) {
			String imageUrl = content.subSequence(matcher.start(1), matcher.end(1)).toString();
			// The trimmed value is used for the file lookup and the output, while the copy skips
			// the whole untrimmed span, so spaces around the path are dropped.
			imageUrl = imageUrl.trim();
			String imageRealPath = imageResDir + "/" + imageUrl;
			File imageFile = new File(imageRealPath);
			result.append(content, last, matcher.start(1));
			last = matcher.end(1);
			// The file is checked on disk for each image at render time; a missing file falls back
			// to the remote host and gets no click handler.
			if(imageFile.exists()) {
                // Only the path inside this tag is rewritten; other occurrences get their own match.
                result.append(
                        imageUrlBase + "/" + imageUrl + "\" onClick=\"showImage('" + imageUrl + "')\"");
            } else {
				FCLog.d(this, "imageUrl:" + FCUrl.getImageHost() + imageUrl);
				result.append(FCUrl.getImageHost() + "/" + imageUrl);

			}
		}
		
		// Appends the text after the last match; with no matches, last is 0 and the whole content
		// is copied unchanged.
		result.append(content, last, content.length());
		return result.toString();
	}
	
	/**
	 * A non-static inner class, so showImage can call the enclosing view's openImage.
	 */
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	    
	    @JavascriptInterface
	    public void showImage(String src) {
	    	// JavaScript bridge calls arrive on a background thread owned by the WebView, not on
	    	// the UI thread.
	    	openImage(src);
	    }
	}
	
	/**
	 * Passes the trimmed src path to ImageActivity under the key imgSrc.
	 */
	private void openImage(String imgSrc) {
		Bundle bundle = new Bundle();
		bundle.putString("imgSrc", imgSrc);
		ActivityUtils.toActivity(getContext(), ImageActivity.class, bundle);
	}
}
