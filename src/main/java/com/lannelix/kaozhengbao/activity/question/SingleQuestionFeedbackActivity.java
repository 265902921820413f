/*
 * Shows the report page for one answered question in a QuestionWebView loaded from a local asset,
 * with a collect bar. onCreate reads the extras first, because the bar's collected state and the
 * title depend on them, and then attaches the delegates. The web view is paused and resumed with
 * the activity and destroyed in onDestroy, which also resets a static flag on FeedbackDialog.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;

public class SingleQuestionFeedbackActivity extends BaseActivity {
    @ViewId(R.id.titleBar)
    BackBar titleBar;
    @ViewId(R.id.question_feedback_view)
    private QuestionWebView feedbackWebView;
    @ViewId(R.id.collect_feedback_bar)
    private CollectFeedBackBar collectFeedbackBar;
    int arrayIndex;
    int questionCount;
    UserQuestion userQuestion;
    String feedbackContent;
    private CollectFeedBackBar.CollectFeedBackDelegate collectFeedBackDelegate = new SingleQuestionFeedbackDelegate(this);
    private QuestionWebView.QuestionFeedbackDelegate questionFeedbackDelegate = new QuestionFeedbackWebDelegate(this);
    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate = new FeedbackAnalysisDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run first, because the next lines read userQuestion to set the collected state.
        this.readIntentArguments(savedInstanceState);
        collectFeedBackDelegate.delegate(collectFeedbackBar);
        collectFeedbackBar.setCollected(userQuestion.getIsCollected() > 0);
        titleBar.setTitle(this.getIntent().getExtras().getString("title"));
        // The page comes from the app's bundled assets.
        feedbackWebView.setWebJsLogic("file:///android_asset/indexBaoGao.html");
        questionFeedbackDelegate.delegate(feedbackWebView);
        enableHardwareLayer();
    }

    @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
    private void enableHardwareLayer() {
        // From API 11 onward, the web view is given a software layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            feedbackWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Pauses the web view along with the activity on API 11 and later.
            feedbackWebView.onPause();
        }
    }

    @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        // The web view resumes before super.onResume, the reverse of the order used in onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            feedbackWebView.onResume();
        }
        super.onResume();
    }

    final void submitUserAnswer(int questionId, int arrayIndex, boolean isCollected) {
        // The collect change for this question is written on the single-thread pool.
        mContextDelegate.execTaskInSingleThreadPool(new FeedbackCollectRunnable(this, questionId, arrayIndex, isCollected));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_question;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static flag to 0 when this screen is destroyed.
        FeedbackDialog.SEND_FEEDBACK_BROADCAST_RECEVER_FLAG = 0;
        feedbackWebView.destroy();
    }

    private void readIntentArguments(Bundle savedInstanceState) {
        // A missing extra gives 0 for both indexes.
        arrayIndex = this.getIntent().getExtras().getInt("arrayIndex");
        questionCount = this.getIntent().getExtras().getInt("questionCount");
        try {
            userQuestion = JsonMapper.parseJsonObject(this.getIntent().getExtras().getString("userQuestion"), UserQuestion.class);
        } catch (JsonException e) {
            // On a parse failure the stack trace is printed and userQuestion stays null.
            e.printStackTrace();
        }
        feedbackContent = this.getIntent().getExtras().getString("feedbackContent");
    }

}
