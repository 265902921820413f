/*
 * Shows a titled web page: onCreate enables JavaScript, sets the title from getTitleText and loads
 * getUrl, two hooks that subclasses may override.
 */
package com.lannelix.kaozhengbao.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

/**
 * A web page with a progress bar: the extras "url" (the page) and "title" (the title bar).
 */
public class WebViewWithProgress extends BaseActivity {

    @ViewId(R.id.titleBar)
    protected BackBar titleBar;
    @ViewId(R.id.webview)
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_with_progress;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadUrl so that scripts run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        titleBar.setTitle(getTitleText());
        webView.loadUrl(getUrl());
    }

    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    /**
     * Null when the extra is missing; SalesPromotionActivity overrides this to read the URL from
     * its JSON extra.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
