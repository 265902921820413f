/*
 * Question page for a collected question. It loads a local HTML asset into a QuestionWebView and
 * wires that view through a web view delegate built around this fragment. newInstance stores the
 * array index in the arguments and binds the given fragment delegate, which later supplies the
 * question for that index. On API 11 and up the web view uses software layering and is paused and
 * resumed with the fragment; it is destroyed before the fragment finishes its own teardown.
 */
package com.lannelix.kaozhengbao.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;

public class CollectQuestionFragment extends FCQuestionFragment<UserQuestion> {
    @ViewId(R.id.question_webview)
    private QuestionWebView webView;
    CollectQuestionFragmentDelegate delegate;
    /**
     * Built when the fragment is constructed, before any views exist; it is attached to the web
     * view only in render.
     */
    private QuestionWebView.QuestionWebViewDelegate webViewDelegate = new CollectQuestionWebViewDelegate(this);

    public static CollectQuestionFragment newInstance(int arrayIndex, CollectQuestionFragmentDelegate delegate) {
        CollectQuestionFragment fragment = new CollectQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("arrayIndex", arrayIndex);
        fragment.setArguments(args);
        // The delegate is held only in a field, not in the arguments bundle; the bundle carries
        // just the index.
        delegate.delegate(fragment);
        return fragment;
    }

    public void setDelegate(CollectQuestionFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_fragment_qustion;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        // setLayerType and the web view's pause and resume calls are guarded because they need API
        // 11 (Honeycomb).
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        // The web view is resumed before super.onResume, which mirrors onPause, where it is paused
        // after super.onPause.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check and the cleared field make a repeated destroy a no-op and free the web
        // view before the fragment goes away.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected UserQuestion getQuestion() {
        // Uses arrayIndex, which FCQuestionFragment resolves from the arguments in
        // onActivityCreated, so it is valid only after that call.
        return delegate.getQuestion(this.arrayIndex);
    }

    @Override
    protected void render() {
        // Called from onActivityCreated after the index is resolved: the page asset is set first,
        // then the web view delegate is attached.
        webView.setWebJsLogic("file:///android_asset/indexShouCang.html");
        this.webViewDelegate.delegate(webView);
    }

    public abstract static class CollectQuestionFragmentDelegate {

        public abstract UserQuestion getQuestion(int arrayIndex);

        public abstract QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate();

        public abstract AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate();

        public abstract int getQuestionCount();
        
        public abstract int getCurrentArrayIndex();

        public void delegate(CollectQuestionFragment fragment) {

            fragment.setDelegate(this);
        }

    }

}
