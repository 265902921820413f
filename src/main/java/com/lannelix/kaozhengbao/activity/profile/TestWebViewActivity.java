/*
 * Opens a web view with JavaScript enabled and loads the address FCUrl.host builds from a full
 * excavator URL and the "/pages/excavator.html" path. Links keep loading inside the same view.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;

public class TestWebViewActivity extends BaseActivity {

    @ViewId(R.id.webview)
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SampleWebViewClient());
        webView.loadUrl(FCUrl.host("http://www.examapp.example/trident/excavator.php", "/pages/excavator.html"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_webview;
    }

    public static class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps navigation inside the WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
