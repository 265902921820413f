/*
 * Hosts a question card as web content and exposes itself to the page's scripts under the name
 * "native". Scripts call the annotated methods to read question data and display state and to
 * report answer changes, parse toggles and clicks, most of which are forwarded to a delegate
 * installed by setDelegate or QuestionWebViewDelegate.delegate. The delegate must be set before
 * the page calls back, since most bridge methods dereference it directly. Feedback data and user
 * info are only supplied when the delegate is a QuestionFeedbackDelegate.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.ui.BaseWebView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.io.File;

/**
 * 作用：显示试题的卡片
 */
public class QuestionWebView extends BaseWebView {
    /**
     * Target of most bridge calls; null until setDelegate runs.
     */
    private QuestionWebViewDelegate delegate;

    public QuestionWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView(context, attrs, defStyle);
    }

    public QuestionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context, attrs, 0);
    }

    public QuestionWebView(Context context) {
        super(context);
        setupWebView(context, null, 0);
    }

    /**
     * Each constructor calls this after super: scripts enabled, no caching, zoom controls,
     * transparent background, and load errors logged through MyWebViewClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(Context context, AttributeSet attrs, int defStyle) {
        setFadingEdgeLength(0);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registering under "native" is how page scripts reach the JavascriptInterface methods
        // below.
        addJavascriptInterface(this, "native");
        getSettings().setBuiltInZoomControls(true);
        requestFocus();
        // Fully transparent, so the host layout's background shows through the page.
        setBackgroundColor(0x00000000);
        setWebViewClient(new MyWebViewClient());
    }

    /**
     * Loads a page or script by URL, whereas renderJsLogic loads markup passed in as a string.
     */
    public void setWebJsLogic(String filePath) {
        loadUrl(filePath);
    }

    /**
     * loadData treats the string itself as the HTML document, decoded as UTF-8.
     */
    public void renderJsLogic(String questionJs) {
        loadData(questionJs, "text/html", "utf-8");
    }

    /**
     * Runs the page's showAnswer function, so the page loaded earlier must define it.
     */
    public void checkAnswer() {
        loadUrl("javascript:showAnswer()");
    }

    public void setDelegate(QuestionWebViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * WebView invokes JavascriptInterface methods on its own bridge thread rather than the UI
     * thread, so delegate implementations run there too.
     */
    @JavascriptInterface
    public int isChecked() {
        return delegate.isChecked();
    }

    @JavascriptInterface
    public void onAnswerChanged(String answers) {
        delegate.onAnswerChanged(answers);
    }

    @JavascriptInterface
    public int getArrayIndex() {
        return delegate.getArrayIndex();
    }

    @JavascriptInterface
    public String getQuestion() {
        return delegate.getQuestion();
    }

    @JavascriptInterface
    public String getKeypoint() {
        return delegate.getKeypoint();
    }

    @JavascriptInterface
    public String getUserAnswer() {
        return delegate.getUserAnswer();
    }

    @JavascriptInterface
    public int isParseExpanded() {
        return delegate.isParseExpanded();
    }

    @JavascriptInterface
    public int isSolution() {
        return delegate.isSolution();
    }

    @JavascriptInterface
    public int getQuestionCount() {
        return delegate.getQuestionCount();
    }

    @JavascriptInterface
    public int isNightMode() {
        return delegate.isNightMode();
    }

    /**
     * The question id and expanded flag pass through unchanged as strings.
     */
    @JavascriptInterface
    public void onParseExpandedChanged(String questionId, String expanded) {
        delegate.onParseExpandedChanged(questionId, expanded);
    }

    @JavascriptInterface
    public void onDeleteQuestionClicked() {
        delegate.onDeleteQuestionClicked();
    }

    @JavascriptInterface
    public String getImgRootDir() {
        File offlineDir = OfflineLocalCache.getInstance()
                .offlineResourceFileDir();
        return "file://" + offlineDir.getAbsolutePath();
    }

    /**
     * Returns an empty string unless the delegate is a feedback delegate.
     */
    @JavascriptInterface
    public String getFeedbackContents() {
        String result = "";
        if (delegate instanceof QuestionFeedbackDelegate) {
            result = ((QuestionFeedbackDelegate) delegate).getFeedbackContents();
        }
        return result;
    }

    /**
     * Builds a two-element JSON array of display name and head icon URL for feedback delegates;
     * other delegates get an empty string.
     */
    @JavascriptInterface
    public String getUserInfo() {
        String result = "";
        if (delegate instanceof QuestionFeedbackDelegate) {
            QuestionFeedbackDelegate feedbackDelegate = (QuestionFeedbackDelegate) delegate;
            String userNickName = DataSource.getInstance().getPrefStore()
                    .getUserNickName();
            // An empty nickname falls back to the stored user name.
            if (userNickName.equals("")) {
                userNickName = DataSource.getInstance().getPrefStore()
                        .getUserName();
            }
            // escape the name so it cannot break out of the JSON string
            String escapedName = userNickName == null ? null
                    : userNickName.replace("\\", "\\\\").replace("\"", "\\\"");
            String headIconPath = feedbackDelegate.getUserHeadImagePath();
            if (!(new File(headIconPath)).exists()) {
                headIconPath = "/android_res/drawable/ic_launcher.png";
            }
            StringBuilder sb = new StringBuilder();
            // ["QQ用户","file:///android_res/drawable/ic_launcher.png"]
            sb.append("[\"").append(escapedName).append("\",\"").append("file://").append(headIconPath).append("\"]");
            result = sb.toString();
            FCLog.d(this, "userInfo:" + result);
        }

        return result;
    }

    /**
     * Page entry point for image taps; opens ImageActivity with the image source in the "imgSrc"
     * extra.
     */
    @JavascriptInterface
    public void showImage(String imgSrc) {
        openImageActivity(imgSrc);
    }

    @JavascriptInterface
    private void openImageActivity(String imgSrc) {
        Bundle bundle = new Bundle();
        bundle.putString("imgSrc", imgSrc);
        ActivityUtils.toActivity(getContext(),
                ImageActivity.class,
                bundle);
    }

    @JavascriptInterface
    public void onKeypointDetailClicked() {
        delegate.onKeypointDetailClicked();
    }

    /**
     * The full callback set the page relies on; delegate(view) is a shortcut that installs this
     * object on the given view.
     */
    public static abstract class QuestionWebViewDelegate {
        public void delegate(QuestionWebView questionWebView) {
            questionWebView.setDelegate(this);
        }

        public abstract int isChecked();

        public abstract String getKeypoint();

        public abstract String getQuestion();

        public abstract void onAnswerChanged(String answers);

        public abstract int getArrayIndex();

        public abstract int getQuestionCount();

        public abstract String getUserAnswer();

        public abstract int isParseExpanded();

        public abstract int isSolution();

        public abstract int isNightMode();

        public abstract void onParseExpandedChanged(String questionId, String expanded);

        public abstract void onDeleteQuestionClicked();

        public abstract void onKeypointDetailClicked();
    }

    /**
     * Adds feedback contents and the head image path, which getFeedbackContents and getUserInfo
     * read only after an instanceof check.
     */
    public static abstract class QuestionFeedbackDelegate extends QuestionWebViewDelegate {
        public abstract String getFeedbackContents();

        public abstract String getUserHeadImagePath();
    }

    /**
     * Logs load errors after the default handling; all other behaviour is left to WebViewClient
     * defaults.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            FCLog.d(this, "errorCode:" + errorCode + " description:"
                    + description);
        }
    }
}
