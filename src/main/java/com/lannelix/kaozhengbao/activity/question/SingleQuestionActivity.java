/*
 * Shows one question in a web view fragment, with a bar for collecting it and giving feedback.
 * Intent extras supply the exercise JSON, the knowledge-point text, the question index and whether
 * the screen was opened from search. On a fresh start, the question id from the extras goes to
 * LoadQuestionRunnable on the single-thread pool. After recreation, the saved userQuestion is
 * parsed and the fragment is shown directly. showWebviewFragment reads userQuestion to update the
 * collect bar, so userQuestion has to be set before it is called.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.constants.StatisticConst;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;

public class SingleQuestionActivity extends BaseChapterActivity {
    @ViewId(R.id.content_frame)
    private FrameLayout contentFrame;
    @ViewId(R.id.collect_feedback_bar)
    CollectFeedBackBar collectFeedbackBar;
    @ViewId(R.id.title_bar)
    private BackBar titleBar;
    /**
     * Built at field init time with this activity as its owner.
     */
    CollectFeedBackBar.CollectFeedBackDelegate collectFeedBackDelegate = new SingleQuestionFeedBackDelegate(this);
    Exercise exercise;
    private ExerciseWrapper exerciseWrapper;
    UserQuestion userQuestion;
    String kpContent;

    private UniQuestionWebviewFragment webviewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_question;
    }

    final QuestionLogic getQuestionLogic() {
        // All callers share the one QuestionLogic instance.
        return QuestionLogic.getInstance();
    }

    /**
     * Read from the extras and passed to the fragment in showWebviewFragment.
     */
    int questionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FCLog.d(this, "isUserLogin:" + UniRuntime.getInstance().isUserLogin());
        // The runnable is handed to UniRuntime to be run there rather than called inline here.
        UniRuntime.getInstance().postRunnable(new LoginVisibilityRunnable(this));
        titleBar.setTitle("试题详情");
        this.readIntentArguments(savedInstanceState);
    }

    private void readIntentArguments(Bundle savedInstanceState) {
        try {
            // If parsing fails, the error is only logged and exercise stays null.
            this.exercise = JsonMapper.parseJsonObject(this.getIntent().getExtras().getString("exercise"),
                    Exercise.class);
        } catch (JsonException e) {
            FCLog.e(this, e);
        }
        // A missing int extra gives 0, a missing boolean gives false, and a missing string gives
        // null.
        kpContent = this.getIntent().getExtras().getString("kpContent");
        questionIndex = this.getIntent().getExtras().getInt("questionIndex");
        fromSearchPage = this.getIntent().getExtras().getBoolean("isFromSearchPage");
        // A saved userQuestion means the question is rebuilt from state, and nothing is loaded
        // from storage.
        if (savedInstanceState != null && savedInstanceState.containsKey("userQuestion")) {
            try {
                this.userQuestion = JsonMapper.parseJsonObject(savedInstanceState.getString("userQuestion"),
                        UserQuestion.class);
                showWebviewFragment();
            } catch (JsonException e) {
                FCLog.e(this, e);
            }
        } else {
            int questionId = this.getIntent().getExtras().getInt("questionId");
            // A fresh start loads the question by id off the UI thread.
            mContextDelegate.execTaskInSingleThreadPool(new LoadQuestionRunnable(SingleQuestionActivity.this, questionId));
        }
    }

    private UniQuestionWebviewFragment.QuestionFragmentDelegate questionFragmentDelegate = new SingleQuestionFragmentDelegate(this);
    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate = new SingleQuestionAnalysisDelegate(this);
    private boolean fromSearchPage = false;

    @Override
    public void onRestoreFragmentState(FCFragment fragment, Bundle savedInstanceState) {
        // A fragment recreated by the framework doesn't go through newInstance, so it gets the
        // delegate again here.
        super.onRestoreFragmentState(fragment, savedInstanceState);
        if (fragment instanceof UniQuestionWebviewFragment) {
            UniQuestionWebviewFragment webviewFragment = (UniQuestionWebviewFragment) fragment;
            webviewFragment.setDelegate(questionFragmentDelegate);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once userQuestion is set. readIntentArguments reads it back from this same key.
        if (this.userQuestion != null) {
            // Saved as JSON under the key that readIntentArguments checks.
            outState.putString("userQuestion", this.userQuestion.writeJson());
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this activity to dialog button clicks on top of the base configuration.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonClickIntent = new DialogButtonClickIntent(intent);
            if (buttonClickIntent.match(this, FeedbackDialog.class)) {
            }
        }
    }

    final void submitUserAnswer(int questionId, int arrayIndex, boolean isCollected) {
        // The collect change is written on the single-thread pool, off the UI thread.
        mContextDelegate.execTaskInSingleThreadPool(new SingleQuestionCollectRunnable(this, questionId, arrayIndex, isCollected));
    }

    final ExerciseWrapper getExerciseWrapper() {
        // Built once from exercise on first use; replacing exercise later does not rebuild it.
        if (this.exerciseWrapper == null) {
            this.exerciseWrapper = new ExerciseWrapper(this.exercise);
        }
        return this.exerciseWrapper;
    }

    final void showWebviewFragment() {
        this.webviewFragment = UniQuestionWebviewFragment.newInstance(questionIndex, this.questionFragmentDelegate);
        // Using replace instead of add keeps a single question fragment in the frame if this runs
        // again.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, this.webviewFragment)
                .commit();
        this.updateCollectBar();
    }

    private void updateCollectBar() {
        if (this.collectFeedbackBar.getVisibility() != View.VISIBLE) {
            this.collectFeedbackBar.setVisibility(View.VISIBLE);
        }
        // A collected count above zero shows the question as collected.
        this.collectFeedbackBar.setCollected(this.userQuestion.getIsCollected() > 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes NEED_REFRESH back to the caller so it can refresh; other result codes are not
        // forwarded.
        if (resultCode == StatisticConst.NEED_REFRESH) {
            setResult(resultCode);
        }
    }
}
