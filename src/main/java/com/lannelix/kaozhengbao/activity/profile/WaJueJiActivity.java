/*
 * Shows the excavator training page in a pull-to-refresh web view under a title bar. onCreate sets
 * the title, then configures the inner WebView: JavaScript on, page load started, a client that
 * keeps navigation in-view, and a software render layer. On every page start the client registers
 * a back-press callback built around it.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

public class WaJueJiActivity extends BaseActivity{


    private static final String HOME_URL = "http://m.examapp.example";
    private static final String EXCAVATOR_URL = "http://www.examapp.example/trident/excavator.php";

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.pull_refresh_webview)
    private PullToRefreshWebView refreshWebView;

    WebView webView;

    private static final int MARGIN_SMALL = UIUtils.dip2pix(10);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupTitle();
        this.setupWebView();
    }

    private void setupTitle() {
        titleBar.setTitle("考证宝-挖掘机培训");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // 返回一个Refreshable视图
        webView = refreshWebView.getRefreshableView();

        //----启动Javascript-----
        webView.getSettings().setJavaScriptEnabled(true);

        // The page is loaded before the WebViewClient is attached, so the client only handles
        // events from the load onward.
        loadPage(FCUrl.host(EXCAVATOR_URL, "/pages/excavator.html"));

        // The client keeps link clicks inside this view and hooks back handling on every page
        // start.
        webView.setWebViewClient(new WaJueJiWebViewClient());

        enableHardwareLayer();
    }

    /**
     * setLayerType exists from API 11, which the TargetApi annotation declares. The layer
     * requested is software, not hardware.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableHardwareLayer() {
        // Render the web view with a software layer
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wajueji;
    }


    class WaJueJiWebViewClient extends WebViewClient {
        final WaJueJiActivity activity = WaJueJiActivity.this;

        /**
         * Private constructor: only the enclosing activity creates this client.
         */
        private WaJueJiWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);

            // Runs on every page start, including each followed link, so a new
            // WebBackPressedCallback is registered for each page loaded.
            registerOnBackPressedCallback(new WebBackPressedCallback(this));
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
