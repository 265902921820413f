/*
 * WebView for keypoint detail pages that talks to its page in both directions. Native code pushes
 * changes by loading javascript: URLs that call page functions such as changeFlag and changesize.
 * The page pulls data through the WebAppInterface bridge, which it sees as the global object
 * native. The bridge reads the title, image path and keypoint data from a
 * KeypointDetailWebViewDelegate, which must be attached through its delegate method before the
 * page asks. It reads theme and font size from the shared plugins.
 */
package com.lannelix.kaozhengbao.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class KeypointDetailWebView extends BaseWebView {

    /**
     * Set only through KeypointDetailWebViewDelegate.delegate. It stays null until then, and any
     * bridge call that reads it throws NullPointerException.
     */
    KeypointDetailWebViewDelegate delegate;

    boolean ready = false;

    public KeypointDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public KeypointDetailWebView(Context context) {
        super(context);
        initSettings();
    }

    private void initSettings() {
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        enableHardwareLayer();
        // Page scripts reach WebAppInterface as the global native. On API 17 and above, only
        // methods marked @JavascriptInterface can be called from JavaScript.
        addJavascriptInterface(new WebAppInterface(), "native");
    }

    // Uses a software layer on API 11 and above
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableHardwareLayer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void setWebJsLogic(String javascriptLogic) {
        // Passes the string straight to loadUrl, so a javascript: string runs inside the current
        // page and any other URL navigates away.
        loadUrl(javascriptLogic);
    }

    public void renderJsLogic(String javascriptLogic) {
        // Unlike setWebJsLogic, this replaces the page content with the string itself as data
        // instead of running it in the loaded page.
        loadData(javascriptLogic, "text/js", "utf-8");
    }

    public void setFlag(int flag) {
        // A flag of 2 produces javascript:changeFlag(2), so the loaded page must define
        // changeFlag.
        loadUrl("javascript:changeFlag(" + flag + ")");
    }

    public void setFontFize(int textSize) {
        // The size is sent as a quoted CSS length, so 16 becomes changesize('16px').
        loadUrl("javascript:changesize('" + textSize + "px')");
    }

    private void setDelegate(KeypointDetailWebViewDelegate delegate) {
        this.delegate = delegate;
    }

    private void openImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imgSrc", url);
        // ImageActivity receives the URL under the bundle key imgSrc.
        ActivityUtils.toActivity(getContext(), ImageActivity.class, bundle);
    }

    /**
     * The page invokes these methods on the WebView's JavaScript bridge thread, not the main
     * thread, so the delegate and plugin reads happen off the UI thread.
     */
    public class WebAppInterface {

        @JavascriptInterface
        public void showImage(String url) {
            openImage(url);
        }

        @JavascriptInterface
        public String getHeaderTitle () {
            // Calls the delegate twice: once for the log message and once for the returned value.
            FCLog.d(this, "delegate.getHeaderTitle()" + delegate.getHeaderTitle());
            return delegate.getHeaderTitle();
        }

        @JavascriptInterface
        public String getHeaderImage () {
            FCLog.d(this, "delegate.delegate()");
            return delegate.getHeaderImagePath();
        }

        @JavascriptInterface
        public String getUserKeyPoint () {
            FCLog.d(this, "delegate.getUserKeyPoint()" + delegate.getUserKeyPoint());
            // Serialises the delegate's item with writeJson, so the page receives a plain JSON
            // string.
            return delegate.getUserKeyPoint().writeJson();
        }

        @JavascriptInterface
        public int isNightMode() {
            // Returns 0 only for the DAY theme; every other theme is reported as night, 1.
            return ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY ? 0 : 1;
        }

        @JavascriptInterface
        public String getFontSize() {
            // Uses the same px format as setFontFize, so size 16 gives 16px.
            return FontPlugin.getInstance().getSize() + "px";
        }
    }

    public abstract static class KeypointDetailWebViewDelegate {
        /**
         * The only way to attach a delegate, because setDelegate is private to the view.
         */
        public void delegate(KeypointDetailWebView keypointDetailWebView) {
            keypointDetailWebView.setDelegate(this);
        }
        public abstract KeyPointListItem getUserKeyPoint();

        public abstract String getHeaderTitle();

        public abstract String getHeaderImagePath();
    }
}
