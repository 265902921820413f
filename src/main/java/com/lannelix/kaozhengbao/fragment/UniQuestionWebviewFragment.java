/*
 * Shows one question of an exercise in a QuestionWebView. Data comes through a
 * QuestionFragmentDelegate, which newInstance attaches and which the host activity is asked for
 * when it is missing. UniQuestionWebViewDelegate reads from that delegate and feeds the page. The
 * order is: view creation builds the web view, onActivityCreated sets the page script URL, render
 * binds the web view delegate, and onDestroy tears the web view down. Public methods let the host
 * check the answer and show or hide the text through page JavaScript.
 */
package com.lannelix.kaozhengbao.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class UniQuestionWebviewFragment extends FCQuestionFragment<UserQuestion> {
    private QuestionWebView webView;
    private QuestionWebView.QuestionWebViewDelegate webViewDelegate = new UniQuestionWebViewDelegate(this);

    QuestionFragmentDelegate questionDelegate;

    /**
     * Source of all question data for the fragment, indexed by array position; delegate()
     * registers it on a fragment.
     */
    public abstract static class QuestionFragmentDelegate {
        public abstract boolean isOptional(int arrayIndex);
        public abstract UserQuestion getQuestion(int arrayIndex);
        public abstract ExerciseWrapper getExerciseWrapper();
        public abstract int getCurrentArrayIndex();
        public abstract AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate();
        public abstract int getQuestionCount();
        public abstract void onAnswerChanged(int arrayIndex, final Answer answer);
        public abstract boolean isSolution();
        public abstract int isChecked(int arrayIndex);
        public abstract String getWebJsUrl();

        public void delegate(UniQuestionWebviewFragment fragment) {
            fragment.setDelegate(this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FCLog.d(this, "UniQuestionWebviewFragment onCreate");
    }

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Destroys any web view left from an earlier view creation before replacing it.
        if (null != webView) {
            webView.destroy();
        }
        webView = new QuestionWebView(getActivity());
        return webView;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Uses software rendering for the web view on API 11 and above; earlier versions keep
            // the default.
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
        // The web view resumes before super.onResume, and in onPause it pauses only after
        // super.onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        FCLog.d(this, "UniQuestionWebviewFragment onDestroy");
        if (null != webView) {
            webView.clearAnimation();
            webView.freeMemory();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
            System.gc();
        }
        super.onDestroy();
    }


    public static UniQuestionWebviewFragment newInstance(int arrayIndex, QuestionFragmentDelegate delegate) {
        UniQuestionWebviewFragment questionFragment = new UniQuestionWebviewFragment();
        Bundle bundle = new Bundle();
        // Only the index goes in the arguments; the delegate is set directly on the instance and
        // is not kept in the fragment's saved state.
        bundle.putInt("arrayIndex", arrayIndex);
        questionFragment.setArguments(bundle);
        delegate.delegate(questionFragment);
        return questionFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_fragment_qustion;
    }

    public void setDelegate(QuestionFragmentDelegate delegate) {
        this.questionDelegate = delegate;
    }

    @Override
    protected UserQuestion getQuestion() {
        FCLog.d(this, "questionFragmentDelegate:" + questionDelegate);
        return questionDelegate.getQuestion(arrayIndex);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A recreated fragment has no delegate, so the host, which must be an FCActivity, is asked
        // to restore it; if the delegate stays null, the next line throws.
        if(null == questionDelegate){
            FCActivity activity = (FCActivity) getActivity();
            activity.onRestoreFragmentState(this, savedInstanceState);
        }
        webView.setWebJsLogic(questionDelegate.getWebJsUrl());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void render() {
        webViewDelegate.delegate(webView);
    }

    /**
     * Returns the user's stored answer at this index when QuestionUtils accepts it, otherwise
     * null; UniQuestionWebViewDelegate turns null into an empty answer string.
     */
    final Answer applyPendingTheme() {
        UserAnswer userAnswer = questionDelegate.getExerciseWrapper().getUserAnswer(arrayIndex);
        if(QuestionUtils.isUserAnswerAvailable(userAnswer)) {
            return userAnswer.getAnswer();
        } else {
            return null;
        }
    }

    /**
     * Requires the view to exist; unlike toggleStem, it does not check for null.
     */
    public void checkAnswer() {
        webView.checkAnswer();
    }

    /**
     * A page whose answer was already checked shows the right answer again.
     */
    public void toggleStem(UserAnswer userAnswer) {
        if (webView != null && userAnswer != null && userAnswer.getIsChecked() > 0) {
            webView.checkAnswer();
        }
    }

    public void textShowOrHide(boolean expand) {
        if (webView != null) {
            // Calls the page's textShowOrHide function with 1 to expand or 0 to collapse; nothing
            // happens before the view exists or after onDestroy.
            webView.loadUrl("javascript:textShowOrHide(" + (expand ? 1 : 0) + ")");
        }
    }
}
