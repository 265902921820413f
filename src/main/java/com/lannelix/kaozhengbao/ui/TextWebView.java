package com.lannelix.kaozhengbao.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView for an HTML fragment on a transparent background. Image tags are pointed at offline
 * files or the remote image host, and a bridge named "Android" lets the page call showImage.
 */
public class TextWebView extends WebView {

	/**
	 * This is appended after the content so that the onClick handlers added to images can call
	 * showImage. "Android" here must match the name given to addJavascriptInterface.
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
		// Fully transparent, so the parent's background shows through. The wrapping div in setText
		// is transparent too.
		setBackgroundColor(0x00000000);
		getSettings().setDomStorageEnabled(true);
		getSettings().setJavaScriptEnabled(true);
		
		// setLayerType exists only from API 11, so older devices skip the call.
		if(Build.VERSION.SDK_INT >= 11) {
			enableSoftwareLayer();
		}
		
		// The name registered here is the global that jsListener calls from page script.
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
		text = "<p>交易所对会员的交易行为实行实时监控，重点是可能影响证券交易价格或交易量的异常交易行为。采用现场和非现场方式进行监督检查。对问题会员采取措施包括：（1）口头警示；（2）书面警示；（3）要求整改：（4）约见谈话；（5）专项调查；（6）暂停受理或办理相关业务；（7）提请中国证监会处理。会员应积极配合。</p>" +
				   "<p>会员违反业务规则，采用纪律处分措施：（1）在会员范围内通报批评；（2）在中国证监会指定媒体上公开谴责；（3）暂停或限制交易；（4）取消交易权限；（5）取消会员资格。会员受3、4、5项严厉措施的应在5个工作日内在其营业场所公示。" +
				   "会员高级管理人员负有责任的，个人受处分措施：（1）在会员范围内通报批评；（2）在中国证监会指定媒体上公开谴责。（1、2项）。</p>";
		// Sources are rewritten before jsListener is appended, so only the content's own img tags
		// are matched.
		text = resolveImageSources(text);
		content += text + jsListener;
		content += "</div>";
		FCLog.d(this, "content:" + content);
		// The text is not ASCII, so it is declared as UTF-8.
		loadData(content, "text/html", "UTF-8");
	}
	
	private String resolveImageSources(String content) {
		String imageResDir = OfflineLocalCache.getInstance().offlineResourceFileDir()
				.getAbsolutePath();
		String imageUrlBase = "file://" + imageResDir;
		Pattern pattern = Pattern
				.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
		Matcher matcher = pattern.matcher(content);
		String result = content;
		
		while(matcher.find()) {
			// Match offsets refer to the unmodified content, not to result, which changes length
			// as replacements are made.
			String imageUrl = content.subSequence(matcher.start(1), matcher.end(1)).toString();
			imageUrl = imageUrl.trim();
			String imageRealPath = imageResDir + "/" + imageUrl;
			File imageFile = new File(imageRealPath);
			if(imageFile.exists()) {
                // String.replace swaps every occurrence of the path in the whole result, not only
                // the one inside this tag.
                result = result.replace(imageUrl,
                        imageUrlBase + "/" + imageUrl + "\" onClick=\"showImage('" + imageUrl + "')\"");
            } else {
				FCLog.d(this, "imageUrl:" + FCUrl.getImageHost() + imageUrl);
				result = result.replace(imageUrl, FCUrl.getImageHost() + "/" + imageUrl);

			}
		}
		
		return result;
	}
	
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	    
	    /**
	     * From API 17, only methods with this annotation are reachable from page script.
	     */
	    @JavascriptInterface
	    public void showImage(String src) {
	    	openImage(src);
	    }
	}
	
	/**
	 * ImageActivity receives the path under the key "imgSrc".
	 */
	private void openImage(String imgSrc) {
		Bundle bundle = new Bundle();
		bundle.putString("imgSrc", imgSrc);
		ActivityUtils.toActivity(getContext(), ImageActivity.class, bundle);
	}
}
