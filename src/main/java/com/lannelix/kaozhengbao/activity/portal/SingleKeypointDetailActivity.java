/*
 * Shows one keypoint in a WebView. onCreate reads "kpId" and asks the presenter to load it. The
 * presenter calls showKeypointView, which keeps the keypoint and loads a bundled HTML page. That
 * page calls back through the JavaScript interface named "native" for the keypoint JSON and the
 * theme.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadKeypointDetailPresenter;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadKeypointDetailPresenterImpl;
import com.lannelix.kaozhengbao.mvp.view.KeypointDetailView;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

public class SingleKeypointDetailActivity extends BaseActivity implements KeypointDetailView {

    @ViewId(R.id.webview)
    WebView webView ;
    @ViewId(R.id.title_bar)
    BackBar titleBar;
    KeyPoint keyPoint ;

    ILoadKeypointDetailPresenter presenter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ILoadKeypointDetailPresenterImpl(this);
        int kpId = 0 ;
        try {
            // If the extras are missing the exception is caught and kpId becomes -1, which skips
            // loading. A bundle without the key yields 0, which is still passed on.
            kpId = getIntent().getExtras().getInt("kpId");
        } catch (Exception e) {
            e.printStackTrace();
            kpId = -1 ;
        }
        if (kpId != -1) {
            this.presenter.loadKeypoint(kpId);
        }
        this.initViews();
    }

    private void initViews() {
        this.titleBar.setTitle("知识点详情");
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.native.
        this.webView.addJavascriptInterface(this,"native");
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    @JavascriptInterface
    public String getKeyPoint() {
        return this.keyPoint.writeJson() ;
    }

    @JavascriptInterface
    public int isNightMode() {
        return getThemePlugin().getCurrentTheme() ==
                    ThemePlugin.THEME.DAY ? 0 : 1 ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_keypoint;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void showKeypointView(KeyPoint keypoint) {
        this.keyPoint = keypoint ;
        // The page is loaded only after keyPoint is set, so its scripts can read it through
        // getKeyPoint.
        this.webView.loadUrl("file:///android_asset/singleKeypointDetail.html");
    }

    @Override
    public void onFail() {

    }
}
