/*
 * WebViewClient that keeps link navigation inside the same WebView: it loads each requested URL
 * into that view and returns true, so the system does not hand the URL to another app.
 */
package com.lannelix.kaozhengbao.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {

    final ProgressWebView progressWebView;
    
    ProgressWebViewClient(ProgressWebView progressWebView) {
        this.progressWebView = progressWebView;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        
        return true;
    }
}
