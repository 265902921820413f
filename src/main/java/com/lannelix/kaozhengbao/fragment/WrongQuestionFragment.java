/*
 * Shows one wrong-answer question in a QuestionWebView from the layout, backed by a
 * WrongQuestionFragmentDelegate that newInstance attaches. Each render loads the fixed asset page
 * indexCuo.html and then binds a WrongQuestionWebViewDelegate that reads through this fragment.
 * The stored user answer comes from the delegate's UserWrongQuestion record, not from an exercise
 * wrapper. The web view is paused, resumed and destroyed along with the fragment.
 */
package com.lannelix.kaozhengbao.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class WrongQuestionFragment extends FCQuestionFragment<UserQuestion> {
    /**
     * No code here assigns it; it carries the ViewId annotation for R.id.question_webview.
     */
    @ViewId(R.id.question_webview)
    private QuestionWebView webView;
    private QuestionWebView.QuestionWebViewDelegate webViewDelegate = new WrongQuestionWebViewDelegate(this);
    WrongQuestionFragmentDelegate delegate;
    /**
     * Source of the wrong questions, their index and analysis delegates, and the per-question
     * records, all indexed by array position.
     */
    public abstract static class WrongQuestionFragmentDelegate {
        public abstract UserQuestion getQuestion(int arrayIndex);
        public abstract QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate();
        public abstract AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate();
        public abstract int getCurrentArrayIndex();
        public abstract int getQuestionCount();
        public abstract UserWrongQuestion getUserWrongQuestion(int arrayIndex);
        public void delegate(WrongQuestionFragment wrongQuestionFragment) {
            wrongQuestionFragment.setDelegate(this);
        }
    }

    public static WrongQuestionFragment newInstance(int arrayIndex, WrongQuestionFragmentDelegate delegate) {
        WrongQuestionFragment wrongQuestionFragmentt = new WrongQuestionFragment();
        Bundle bundle = new Bundle();
        // Only the index is stored in the arguments; the delegate is set directly on the instance.
        bundle.putInt("arrayIndex", arrayIndex);
        wrongQuestionFragmentt.setArguments(bundle);
        delegate.delegate(wrongQuestionFragmentt);
        return wrongQuestionFragmentt;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        // Unlike UniQuestionWebviewFragment, super.onResume runs before the web view resumes.
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected UserQuestion getQuestion() {
        return delegate.getQuestion(arrayIndex);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_fragment_qustion;
    }
    @Override
    protected void render() {
        // The page is set on every render, before the delegate is bound to the web view.
        webView.setWebJsLogic("file:///android_asset/indexCuo.html");
        webViewDelegate.delegate(webView);
    }

    final Answer applyPendingTheme() {
        // getUserWrongQuestion must return a record for this index; an answer that QuestionUtils
        // rejects gives null.
        UserAnswer userAnswer = delegate.getUserWrongQuestion(arrayIndex).getUserAnswer();
        if(QuestionUtils.isUserAnswerAvailable(userAnswer)) {
            return userAnswer.getAnswer();
        } else {
            return null;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    public void setDelegate(WrongQuestionFragmentDelegate delegate) {
        this.delegate = delegate;
    }
}
