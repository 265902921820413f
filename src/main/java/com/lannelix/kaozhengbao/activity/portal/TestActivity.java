/*
 * Renders a fixed sample of HTML text ending in an img tag in a TextWebView. The content is built
 * by string concatenation in onCreate and set as the view's text.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.os.Bundle;
import android.webkit.WebView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.ui.TextWebView;

public class TestActivity extends BaseActivity {

	@ViewId(R.id.tv)
	TextWebView textView ;
	private WebView webView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String content = "<p>这是一道数学题</p>" ;
		content += "这是数学公式,这是数学公式,这是数学公式," ;
		content += "这是数学公式,这是数学公式,这是数学公式," ;
		// The image path is relative, with no scheme or directory.
		content += "<img src =\"unit_img_333.png\"/>" ;
		this.textView.setText(content);
	}

	private void loadViewPage() {
		this.webView.loadUrl("file:///android_asset/www/view.htm");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test ;
	}
}
