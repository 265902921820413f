/*
 * Back-press hook for the web screen: when the WebView has history it steps back one page and
 * consumes the press; otherwise the activity handles back as usual.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.android.common.activity.FCActivity;

class WebBackPressedCallback implements FCActivity.OnBackPressedCallback {
    final WaJueJiActivity.WaJueJiWebViewClient host;

    WebBackPressedCallback(WaJueJiActivity.WaJueJiWebViewClient host) {
        this.host = host;
    }

    @Override
    public boolean onBackPressed() {
        if (host.activity.webView.canGoBack()) {
            host.activity.webView.goBack();
            return true;
        }
        return false;
    }
}
