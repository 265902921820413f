/*
 * Shows a finished exercise read-only: a pager of question pages, an answer card fragment, and top
 * and bottom bars. The title, the starting page and an exercise JSON come from the intent, and
 * `restoreState` lets saved-bundle values override them. Loader 0 then loads the exercise by
 * `exerciseId`; its result replaces the field and rebuilds the pager and answer card. Four
 * delegate objects give the question, card and analysis fragments shared state: `exercise`, the
 * `userQuestions` list (searched by topic id through `getQuestionIndex`) and per-question analysis
 * expand flags. `saveExerciseReport` grades choice answers against the options marked true, then
 * stores a score report, keypoint grasp changes and wrong questions.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.FCViewPager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.activity.portal.SingleKeypointDetailActivity;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateAnswerIntent;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.AnswerReport;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.KPReport;
import com.lannelix.kaozhengbao.data.question.KeypointAnalysisData;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.lannelix.kaozhengbao.fragment.AnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.QuestionAnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.fragment.dialog.AlertDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.adapter.QuestionPagerAdapter;
import com.lannelix.kaozhengbao.ui.bar.QuestionBar;
import com.lannelix.kaozhengbao.ui.bar.ReportQuestionBarBottom;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one exercise's state for the screen. `exercise` holds the question id, type and keypoint
 * arrays, which run in parallel by position. `userQuestions` holds per-question flags such as
 * collected and votes, read by array index.
 */
public class ReportQuestionActivity extends BaseChapterActivity {

    @ViewId(R.id.pager)
    FCViewPager questionPager;
    @ViewId(R.id.question_container)
    FrameLayout questionContainer;
    @ViewId(R.id.question_bar)
    QuestionBar questionBar;
    /**
     * A new fragment is created by every `showAnswerCard` call and replaces the previous one in
     * the container.
     */
    private QuestionAnswerCardFragment answerCardFragment;
    /**
     * Stays null until the runnable posted by `showQuestions` runs, so `getCurrentArrayIndex`
     * returns -1 until then.
     */
    QuestionPagerAdapter pagerAdapter;

    @ViewId(R.id.question_bar_bottom)
    private ReportQuestionBarBottom bottomBar;
    /**
     * The page the pager jumps to when it is built. It comes from the intent, a saved bundle
     * overrides it, and it is saved again as-is. `onPageSelected` updates `currentPage`, not this
     * field.
     */
    int questionIndex;
    /**
     * Only the left button (closes the screen) and the answer card button act; the other callbacks
     * do nothing. `onCreate` attaches it to `questionBar`.
     */
    private QuestionBar.QuestionBarDelegate questionBarDelegate=new QuestionBar.QuestionBarDelegate() {
            public void onLeftButtonClicked(View v) {

                finish();
            }

            public void onTitleViewClicked(View v) {

            }

            public void onRightButtonClicked(View v) {

            }

            public void onFilterButtonClicked(View v) {

            }

            @Override
            public void onChangeModeClicked() {
            }

            @Override
            public void onAnswerCardClicked() {
                showAnswerCard();
            }

            @Override
            public void onSubmitExerciseButtonClicked() {
            }
        };
    /**
     * Attached to `bottomBar` in `onCreate`. The collect, feedback and center buttons act on the
     * question at `getCurrentArrayIndex()`.
     */
    private ReportQuestionBarBottom.QuestionBarBottomDelegate bottomBarDelegate = new ReportQuestionBarBottom.QuestionBarBottomDelegate() {

        public void onCollectClicked(View v) {

        }

        public void onTucaoClicked(View v) {

        }

        public void onMoreActionClicked(View v) {

        }

        public void onAnswerCardClicked(View v) {
           showAnswerCard();
        }

        @Override
        public void onAnswerCardClicked() {
            onAnswerCardClicked(null);
        }

        @Override
        public void onFeedBackBtnClicked() {
            // Feedback is tied to the id of the question currently shown, looked up by array index
            // rather than by raw page.
            mContextDelegate.showDialog(FeedbackDialog.class,
                    FeedbackDialog.newBundle(getQuestionId(getCurrentArrayIndex()), 1));
        }

        @Override
        public void onCommitClicked() {
        }

        @Override
        public void onCollectQuestionBtnClicked(boolean isCollect) {
            // The in-memory flag is set before the request, because `updateBottomBar` and the card
            // fragment read collect state from `userQuestions`, not from storage.
            userQuestions.get(getCurrentArrayIndex()).setIsCollected(isCollect ? 1 : 0);
            getQuestionLogic().collect(isCollect, getQuestionId(getCurrentArrayIndex()));
        }

        @Override
        public boolean onCenterBtnClicked(boolean canNext) {
            // Always reports the click as handled; the move itself is bounded by
            // `goToNextQuestion`.
            goToNextQuestion(0);
            return true;
        }
    };
    /**
     * Report pages show no timer, so the time view is taken out of the layout.
     */
    private void hideTimeView(){
        questionBar.tvTime().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideTimeView();
        // Delegates are attached before any data work, so bar clicks find their handlers.
        questionBarDelegate.delegate(questionBar);
        bottomBarDelegate.delegate(bottomBar);

        // `getExtras()` is dereferenced directly, so the starting intent must carry extras.
        questionBar.setTitle(getIntent().getExtras().getString("title"));
        questionIndex=getIntent().getExtras().getInt("questionIndex");
        try {
            // On a parse error the stack trace is printed and `exercise` stays unset; the loader
            // result later replaces it anyway.
            exercise=JsonMapper.parseJsonObject(getIntent().getExtras().getString("exercise"),Exercise.class);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Must run after the intent parse: a saved exercise overrides the intent one, and
        // `exerciseType`/`exerciseId` are set here for the next two calls.
        restoreState(savedInstanceState);
        // Depends on `exerciseType`, which `restoreState` has just set.
        hideAnswerCardButton();
        initData();
    }

    private void hideAnswerCardButton(){
        // Exercise type 3 hides only the answer card view; `updateBottomBar` does not bring it
        // back, since it tests only the tucao view.
        if (exerciseType == 3) {
            bottomBar.viewAnswerCard().setVisibility(View.GONE);
        }
    }

    private void initData() {
        initExerciseLoader();
    }
    @Override
    protected void onResume() {
        super.onResume();
        FCLog.d(this,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FCLog.d(this,"onPause");
    }

    private void initExerciseLoader() {
        // With id 0, an existing loader is reused across configuration changes and its last result
        // is delivered again. A recreated activity therefore rebuilds the pager and card from
        // `onLoadFinished` too.
        getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Exercise>() {
            @Override
            public Loader<Exercise> onCreateLoader(int id, Bundle args) {
                // Uses `exerciseId` as it stands when the loader is first created, taken from the
                // intent or from a saved exercise.
                return new ExerciseLoader(ReportQuestionActivity.this, exerciseId);
            }

            @Override
            public void onLoadFinished(Loader<Exercise> loader, Exercise data) {
                    // The loaded exercise replaces any copy parsed from the intent or bundle. The
                    // pager and card read it only after this point.
                    exercise = data;
                    showQuestions();
                    showAnswerCard();
            }

            @Override
            public void onLoaderReset(Loader<Exercise> loader) {
            }
        });
    }

    public int getCurrentIndex() {
        // Raw pager page, unlike `getCurrentArrayIndex`, which maps the page through the adapter.
        return questionPager.getCurrentItem();
    }

    /**
     * The read-only pager over the answered exercise, opened at questionIndex. It is set up after
     * the load has been delivered, outside onLoadFinished.
     */
    final void showQuestions() {
        questionPager.post(new Runnable() {
            @Override
            public void run() {
                // A fresh adapter each time; it reaches the activity only through
                // `pagerAdapterDelegate`.
                pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), pagerAdapterDelegate);
                questionPager.setAdapter(pagerAdapter);
                // The listener is installed before the jump, so a jump to a different page reaches
                // `onPageSelected` and refreshes the bottom bar.
                questionPager.setOnPageChangeListener(pageChangeListener);
                // `false` jumps straight to the page without the scroll animation.
                questionPager.setCurrentItem(questionIndex, false);
            }
        });
    }

    public ExciseLogic getExiseLogic() {
        return ExciseLogic.getInstance();
    }

    // ------------------ 状态变量
    final int userId = UserLogic.getInstance().getLoginUserId();
    /**
     * A value of 0 or less means neither the intent nor a saved exercise supplied an id; see
     * `isNewExercise`.
     */
    int exerciseId;
    /**
     * Last raw page passed to `onPageSelected`.
     */
    int currentPage;
    int exerciseType;
    int[] exerciseQuestionTypes;
    Exercise exercise;
    List<UserQuestion> userQuestions;
    List<KeyPoint> keyPoints;
    /**
     * One slot per question, 0 or 1 (set through `onAnalysisChecked`); allocated lazily at the
     * exercise's question count.
     */
    private int[] analysisExpandStates; // 解析栏状态

    Answer currentAnswer;
    /**
     * True while the pager is dragging or settling, false once it is idle.
     */
    boolean pageScrolling = false;

    final boolean isNewExercise() {
        return exerciseId <= 0;
    }

    /**
     * Returns -1 until the adapter exists, and also for any page the adapter maps to -1.
     */
    final int getCurrentArrayIndex() {
        if (pagerAdapter != null && questionPager != null) {
            return pagerAdapter.pageToArrayIndex(questionPager.getCurrentItem());
        } else {
            return -1;
        }
    }

    // --------------------  方法
    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_questions;
    }

    /**
     * Needs `exercise` set to size the array on first use. Slots start at 0, and an index outside
     * 0..count-1 throws `ArrayIndexOutOfBoundsException`.
     */
    private int getAnalysisExpandState(int topicIndex) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[exercise.getQuestionIds().length];
        }
        return analysisExpandStates[topicIndex];
    }

    /**
     * Allocates in the same way as the getter, so either one may run first.
     */
    private void setAnalysisExpandState(int topicIndex, int state) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[exercise.getQuestionIds().length];
        }
        analysisExpandStates[topicIndex] = state;
    }

    /**
     * The learning office of a question is its subject.
     */
    final int getOfficeId() {
        return getSubjectId();
    }

    public int getKpId(int questionIndex) {
        // Keypoint ids are parallel to question ids, so position 2 gives the keypoint of the third
        // question; with no exercise the result is 0.
        return exercise != null ? exercise.getKeypointIds()[questionIndex] : 0;
    }

    final void runTaskInPool(final int questionId, final int qtype, final boolean anwserCorrect) {
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    final QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    /**
     * The entry is fetched or created while holding the answers map's monitor; the answer is then
     * stored outside it. Only the last position broadcasts: with 10 questions, a save at position
     * 9 sends `UpdateAnswerIntent` and positions 0 to 8 do not.
     */
    private void saveAnswer(int oridinal, Answer answer) {
        UserAnswer userAnswer;
        synchronized (exercise.getUserAnswers()) {
            // `getOrCreateUserAnswer` locks the same map again; Java monitors are reentrant, so
            // the nested lock does not block.
            userAnswer = getOrCreateUserAnswer(oridinal);
        }
        currentAnswer = answer;
        userAnswer.setAnswer(answer);
        if (oridinal == exercise.getQuestionIds().length - 1) {
            mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());
        }
    }

    /**
     * Unlike `saveAnswer`, every call broadcasts, so listeners learn of each checked question.
     */
    private void setAnswerChecked(int oridinal, int value) {
        UserAnswer userAnswer;
        synchronized (exercise.getUserAnswers()) {
            userAnswer = getOrCreateUserAnswer(oridinal);
        }
        userAnswer.setIsChecked(value);
        mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());
    }

    /**
     * Only a page strictly below `count - 1` is a target, so the last page is never reached this
     * way. With 11 pages and the current page 9, next is 10, and 10 < 10 fails, so nothing moves.
     */
    private void goToNextQuestion(int type) {
        final int nextIndex = questionPager.getCurrentItem() + 1;
        if (nextIndex < pagerAdapter.getCount() - 1) {
            // Posting defers the page change until after the current click has been handled;
            // `true` animates the scroll.
            questionPager.post(new Runnable() {

                @Override
                public void run() {
                    questionPager.setCurrentItem(nextIndex, true);
                }
            });

        }
    }


    // --------------- helper
    private UserAnswer getOrCreateUserAnswer(int oridinal) {
        synchronized (exercise.getUserAnswers()) {
            UserAnswer userAnswer = getUserAnswer(oridinal);
            if (!QuestionUtils.isUserAnswerAvailable(userAnswer)) {
                userAnswer = new UserAnswer();
                exercise.getUserAnswers().put(oridinal, userAnswer);
            }
            return userAnswer;
        }
    }

    /**
     * Needs `userQuestions` loaded. A null element gives 0, while an index outside the list
     * throws.
     */
    final int getCollectState(int index) {
        UserQuestion userQuestion = userQuestions.get(index);
        return userQuestion == null ? 0 : userQuestion.getIsCollected();
    }

    public int getQuestionId(int index) {
        // Ids are read by position from the exercise array; with no exercise the result is 0.
        return exercise != null ? exercise.getQuestionIds()[index] : 0;
    }

    public int getQuestionType(int index) {
        // Same position-based lookup as `getQuestionId`, over the type array.
        return exercise != null ? exercise.getQuestionTypes()[index] : 0;
    }

    private UserAnswer getUserAnswer(int position) {
        // The answers map is keyed by question position, not by question id.
        return exercise.getUserAnswers().get(position);
    }

    private ExerciseWrapper exerciseWrapper;

    /**
     * Built once, the first time an exercise is present. Later assignments to `exercise` (such as
     * the loader result) do not rebuild it.
     */
    final ExerciseWrapper getExerciseWrapper() {
        if (exerciseWrapper == null && exercise != null) {
            exerciseWrapper = new ExerciseWrapper(exercise);
        }
        return exerciseWrapper;
    }

    /**
     * Hides the card, collect and tucao views and disables the top card button. `updateBottomBar`
     * restores the three views on the next page change, because the tucao view is then hidden.
     */
    final void hideAnswerControls(int pageIndex) {
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
            }
        });
        bottomBar.viewAnswerCard().setVisibility(View.GONE);
        bottomBar.viewCollect().setVisibility(View.GONE);
        bottomBar.viewTucao().setVisibility(View.GONE);
        questionBar.getAnswerCardBtn().setEnabled(false);
    }

    final boolean isDataReady() {
        // Both the exercise and the saved question type array must be present.
        return exercise != null && exerciseQuestionTypes != null;
    }

    // ---------------------- common --------------------------------


    private void restoreState(Bundle savedInstanceState) {
        if (getIntent().getIntExtra("exerciseType", 0) > 0) {
            exerciseType = getIntent().getIntExtra("exerciseType", 0);
        }

        if (getIntent().getIntExtra("exerciseId", 0) > 0) {
            exerciseId = getIntent().getIntExtra("exerciseId", 0);
        }

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("exercise"))) {
            try {
                exercise = JsonMapper.parseJsonObject(savedInstanceState.getString("exercise"), Exercise.class);
                // The loader is later created with this id, so after recreation it reloads the
                // saved exercise.
                exerciseId = exercise.getExciseId();
            } catch (JsonException e) {
                // A bad saved exercise is only logged; the intent's exercise and id stay.
                FCLog.e(this, e);
            }
        }

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("listKeypoint"))) {
            // `TypeReference` keeps the element type, so Jackson builds `KeyPoint` objects rather
            // than maps.
            keyPoints = JsonMapper.jsonToList(savedInstanceState.getString("listKeypoint"), new TypeReference<List<KeyPoint>>() {
            });
        }

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("listUserQuestion"))) {
            userQuestions = JsonMapper.jsonToList(savedInstanceState.getString("listUserQuestion"), new TypeReference<List<UserQuestion>>() {
            });
        }

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("exerciseQuestionType"))) {
            exerciseQuestionTypes = JsonMapper.readValue(
                    savedInstanceState.getString("exerciseQuestionType"), int[].class);
        }

        if ((savedInstanceState != null) && (savedInstanceState.containsKey("analysisExpandStates"))) {
            analysisExpandStates = JsonMapper.readValue(
                    savedInstanceState.getString("analysisExpandStates"), int[].class);
        }
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("questionIndex"))) {
            // Overrides the intent's starting page for the pager built after the load.
            questionIndex=savedInstanceState.getInt("questionIndex");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (exercise != null) {
            outState.putString("exercise", exercise.writeJson());
        }
        if (exerciseQuestionTypes != null) {
            outState.putString("exerciseQuestionType", JsonMapper.writeValue(exerciseQuestionTypes));
        }
        if (analysisExpandStates != null) {
            outState.putString("analysisExpandStates", JsonMapper.writeValue(analysisExpandStates));
        }
        if (keyPoints != null) {
            outState.putString("listKeypoint", JsonMapper.listToJson(keyPoints));
        }
        if (userQuestions != null) {
            outState.putString("listUserQuestion", JsonMapper.listToJson(userQuestions));
        }
        // Written unconditionally, so a restore always finds a starting page.
        outState.putInt("questionIndex",questionIndex);
    }

    @Override
    public void onSaveFragmentState(FCFragment fragment, Bundle savedInstanceState) {
        super.onSaveFragmentState(fragment, savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Fragments rebuilt by the framework come back without delegates; this reattaches the
     * activity's shared delegates before they are used.
     */
    @Override
    public void onRestoreFragmentState(FCFragment fragment, Bundle savedInstanceState) {
        super.onRestoreFragmentState(fragment, savedInstanceState);
        FCLog.d(this, "onRestoreFragmentState");
        if (fragment instanceof UniQuestionWebviewFragment) {
            questionFragmentDelegate.delegate((UniQuestionWebviewFragment) fragment);
            FCLog.d(this, "onRestoreFragmentState questionFragmentDelegate");
        }
        FCLog.d(this, "onRestoreFragmentState");
        if (fragment instanceof AnswerCardFragment) {
            // The subclass is tested first, and the cast picks the `delegate` overload for
            // `QuestionAnswerCardFragment`; the other branch uses the base-class overload.
            if (fragment instanceof QuestionAnswerCardFragment) {
                FCLog.d(this, "answerCardFragmentDelegate.delegate((QuestionAnswerCardFragment)fragment)");
                answerCardFragmentDelegate.delegate((QuestionAnswerCardFragment) fragment);
            } else {
                FCLog.d(this, "answerCardFragmentDelegate.delegate((AnswerCardFragment)fragment)");
                answerCardFragmentDelegate.delegate((AnswerCardFragment) fragment);
            }
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            // Uses the mapped array index; a page that maps to -1 leaves the bar unchanged.
            updateBottomBar(getCurrentArrayIndex());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Covers both dragging and settling, since both differ from `SCROLL_STATE_IDLE`.
            pageScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        }
    };

    /**
     * Shared by every answer card fragment: the card reads the exercise and collect flags here and
     * sends taps back to the pager.
     */
    AnswerCardFragment.AnswerCardFragmentDelegate answerCardFragmentDelegate = new AnswerCardFragment.AnswerCardFragmentDelegate() {

        @Override
        public Exercise getExercise() {
            return exercise;
        }

        public void onQuestionClicked(int arrayIndex) {
            // The index is used as the pager page number unchanged; no `pageToArrayIndex` mapping
            // is applied.
            questionPager.setCurrentItem(arrayIndex);
        }

        @Override
        public void onAnswerCardSelected(int selectedIndex) {
            onQuestionClicked(selectedIndex);
        }

        @Override
        public int getIsCollected(int position) {
            // Before `userQuestions` is loaded, every question reads as not collected.
            return userQuestions == null ? 0 : getCollectState(position);
        }
    };

    /**
     * Passed to each adapter so the fragments it creates get the same type lookup, wrapper and
     * delegates as the activity.
     */
    QuestionPagerAdapter.QuestionPagerAdapterDelegate pagerAdapterDelegate = new QuestionPagerAdapter.QuestionPagerAdapterDelegate() {

        public int getQuestionType(int arrayIndex) {
            return ReportQuestionActivity.this.getQuestionType(arrayIndex);
        }

        public void showStickHeader() {
        }

        @Override
        public ExerciseWrapper getExerciseWrapper() {
            return ReportQuestionActivity.this.getExerciseWrapper();
        }

        @Override
        public UniQuestionWebviewFragment.QuestionFragmentDelegate getQuestionFragmentDelegate() {
            return questionFragmentDelegate;
        }

        @Override
        public AnswerCardFragment.AnswerCardFragmentDelegate getAnswerCardFragmentDelegate() {
            return answerCardFragmentDelegate;
        }

    };

    /**
     * Configures question pages for report mode: every question reads as a solution and as
     * checked. They also use a report-specific page from the app's assets.
     */
    UniQuestionWebviewFragment.QuestionFragmentDelegate questionFragmentDelegate = new UniQuestionWebviewFragment.QuestionFragmentDelegate() {

        public boolean getShowAnswerFlag() {
            return false;
        }

        // The id is turned into a position through `userQuestions`; an id missing there gives
        // position -1, and a position with no stored answer yields null.
        public Answer getUserAnswer(int questionId) {
            UserAnswer answer = ReportQuestionActivity.this.getUserAnswer(getQuestionIndex(questionId));
            return answer == null ? null : answer.getAnswer();
        }

        public int getChapterId() {
            return ReportQuestionActivity.this.getChapterId();
        }

        public int getQuestionArrayIndex(int ordinal) {
            // The ordinal is treated as a pager page and mapped to an array index by the current
            // adapter.
            return pagerAdapter.pageToArrayIndex(ordinal);
        }

        public QuestionUtils.QuestionDelegate getQuestionDelegate() {
            // A new delegate on each call; question types are resolved by id through
            // `getQuestionIndex`, and practice mode is reported as off.
            return new QuestionUtils.QuestionDelegate() {

                @Override
                public int getQuestionType(int questionId) {
                    return ReportQuestionActivity.this.getQuestionType(getQuestionIndex(questionId));
                }

                @Override
                public boolean isPractice() {
                    return false;
                }

            };
        }


        @Override
        public boolean isOptional(int arrayIndex) {
            return false;
        }

        @Override
        public UserQuestion getQuestion(int arrayIndex) {
            // Reads by array index, so `userQuestions` must follow the exercise's question order.
            return userQuestions.get(arrayIndex);
        }

        @Override
        public ExerciseWrapper getExerciseWrapper() {
            return ReportQuestionActivity.this.getExerciseWrapper();
        }

        @Override
        public int getCurrentArrayIndex() {
            return ReportQuestionActivity.this.getCurrentArrayIndex();
        }

        @Override
        public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
            return analysisPanelDelegate;
        }

        @Override
        public int getQuestionCount() {
            // The count comes from the question id array, so `exercise` must be set.
            return exercise.getQuestionIds().length;
        }

        /**
         * Answers are only shown here, never changed.
         */
        @Override
        public void onAnswerChanged(int arrayIndex, Answer answer) {
        }

        @Override
        public boolean isSolution() {
            return true;
        }

        @Override
        public int isChecked(int arrayIndex) {
            // Every question counts as checked (1) in the report, whatever is stored in
            // `UserAnswer`.
            return 1;
        }

        @Override
        public String getWebJsUrl() {
            return "file:///android_asset/indexBaoGao.html";
        }

    };

    /**
     * Serves the analysis panel inside each question page: expand flags, keypoint text, collect
     * and vote changes, and keypoint navigation.
     */
    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate = new AnalysisPanel.AnalysisPanelDelegate() {

        public int getExpandState(int topicIndex) {
            return ReportQuestionActivity.this.getAnalysisExpandState(topicIndex);
        }

        public void setExpandState(int topicIndex, int state) {
            ReportQuestionActivity.this.setAnalysisExpandState(topicIndex, state);
        }

        public ExciseLogic getExiseLogic() {
            return ReportQuestionActivity.this.getExiseLogic();
        }

        public int getLearningOfficeId() {
            return getOfficeId();
        }

        public int getChapterId(int index) {
            return ReportQuestionActivity.this.getChapterId();
        }
        public int getCurrentIndex() {
            return ReportQuestionActivity.this.getCurrentIndex();
        }

        public KeyPoint getKp(int questionIndex) {
            if (exercise != null) {
                // A position-to-keypoint lookup followed by a linear scan of `keyPoints`. The
                // first id match wins, and `keyPoints` must be loaded whenever an exercise is
                // present.
                int kpId = exercise.getKeypointIds()[questionIndex];
                for (KeyPoint kp : keyPoints) {
                    if (kpId == kp.getKpId()) {
                        return kp;
                    }
                }
            }
            return null;
        }

        public void updateVote(int topicIndex) {
            // The position is turned into a question id and back into a `userQuestions` index
            // before the vote changes.
            UserQuestion userQuestion = ReportQuestionActivity.this.userQuestions.get(getQuestionIndex(getQuestionId(topicIndex)));
            userQuestion.setIsVoted(1);
            // Only the in-memory copy is incremented; a second call adds another vote.
            userQuestion.setVoteCount(userQuestion.getVoteCount() + 1);
        }

        public void collectQuestion(int topicIndex) {
            // The flag is set on the in-memory copy first, so the whole updated `UserQuestion` is
            // what `updateQuestionDiscuss` receives.
            UserQuestion userQuestion = userQuestions.get(getQuestionIndex(getQuestionId(topicIndex)));
            userQuestion.setIsCollected(1);
            QuestionLogic.getInstance().updateQuestionDiscuss(userQuestion);
        }

        // The argument is a position: it goes through `getQuestionId` before use. The request
        // sends a one-element id list and the login user id; the local flag is cleared afterwards.
        protected void uncollectQuestion(int qid) {
            int questionIndex = getQuestionIndex(getQuestionId(qid));
            UserQuestion userQuestion = userQuestions.get(questionIndex);
            int uid = userId;
            List<Integer> qids = new ArrayList<Integer>();
            qids.add(getQuestionId(qid));
            QuestionLogic.getInstance().unCollectQuestion(qids, uid);
            userQuestion.setIsCollected(0);
        }

        @Override
        public void onKeypointDetailClicked(int position) {
            Bundle bundle = new Bundle();
            // With no exercise loaded, kp id 0 is passed to the detail screen.
            bundle.putInt("kpId", getKpId(position));
            ActivityUtils.toActivity(getActivity(), SingleKeypointDetailActivity.class, bundle);
        }

        @Override
        public void onCollectChecked(int position, boolean checked) {
            if (checked) {
                collectQuestion(position);
            } else {
                uncollectQuestion(position);
            }
        }

        @Override
        public void onAnalysisChecked(int position, boolean checked) {
            // Stores 1 for open and 0 for closed, the same values `getAnalysisChecked` returns.
            setExpandState(position, checked ? 1 : 0);
        }

        @Override
        public void onFeedbackClicked(int position) {
        }

        @Override
        public String getKeypointContent(int position) {
            KeyPoint kp = getKp(position);
            // A position whose keypoint is not found shows an empty string instead of null.
            return kp == null ? "" : kp.getKp_content();
        }

        @Override
        public int getCollected(int position) {
            return getCollectState(position);
        }

        @Override
        public int getAnalysisChecked(int position) {
            return getExpandState(position);
        }

    };


    @Override
    public void finish() {
        super.finish();
    }

    public void forceFinish() {
        super.finish();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds two dialog actions to the base class's broadcast config, with this activity as
        // receiver; `onBroadcast` passes them to the superclass.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_BUTTON_CLICKED", this).addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

    }

    /**
     * Each call builds a new card fragment and replaces the previous one in the container. It runs
     * after every load and every answer-card click; the load delivers inside onLoadFinished, where
     * only a commit allowing state loss is accepted.
     */
    final void showAnswerCard() {
        // A fresh card each time: the delegate is attached before the commit, so the card can read
        // the exercise as soon as it is created.
        answerCardFragment = new QuestionAnswerCardFragment();
        answerCardFragmentDelegate.delegate(answerCardFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.answer_card_container, answerCardFragment).commitAllowingStateLoss();
    }

    // Turns comma separated option indexes into letters, e.g. "0,2" -> "AC"
    private String choicesToLetters(String choices) {
        // 65 is the character code of 'A', so index n becomes the nth letter. An empty input
        // splits into one empty piece, which makes `parseInt` throw `NumberFormatException`.
        String letters = "";
        String[] indexes = choices.split(",");
        for (int i = 0; i < indexes.length; i++) {
            letters = letters + String.valueOf((char) (Integer.parseInt(indexes[i]) + 65));
        }
        return letters;
    }

    // Comma separated indexes of the options marked as true
    private String buildCorrectChoices(List<Options> options) {
        // `count` only decides whether a comma goes before the next index. For options [false,
        // true, true] the result is "1,2"; with no true option it is "".
        int count = 0;
        String choices = "";
        int index = 0;
        for (Options option : options) {
            if (option.getIs_true() > 0) {
                choices = count == 0 ? String.valueOf(index) : choices + "," + String.valueOf(index);
                count++;
            }
            index++;
        }
        return choices;
    }

    /**
     * Each question with an answer is graded against the options marked true. Status 1 means
     * correct, 2 not done, 0 done but wrong. Positions with no answer keep a null slot in the
     * report array. The report is saved; keypoint grasp is updated except for type 4; wrong
     * questions are saved in every case.
     */
    public void saveExerciseReport() {
        ExerciseReport report = new ExerciseReport();
        report.setExerciseId(exerciseId);
        AnswerReport[] answerReports = new AnswerReport[exercise.getQuestionIds().length];
        Map<Integer, UserAnswer> userAnswers = exercise.getUserAnswers();
        int[] questionIds = exercise.getQuestionIds();
        float[] questionScores;
        // Only type 4 reads per-question scores, and they are used only when there is exactly one
        // score per question id.
        if (exercise.getExciseType() == 4) {
            FCLog.d(this, "is paper exercise");
            questionScores = exercise.getQuestionScores();
        } else {
            questionScores = null;
        }
        int wrongCount;
        int correctCount;
        float totalScore;
        if (questionScores != null && questionScores.length == questionIds.length) {
            wrongCount = 0;
            correctCount = 0;
            totalScore = 0.0F;
            for (int index = 0; index < questionIds.length; index++) {
                Answer answer;
                try {
                    // A missing map entry raises `NullPointerException` on `getAnswer`; it is
                    // caught and logged, and the question is treated as unanswered.
                    answer = userAnswers.get(getQuestionIndex(questionIds[index])).getAnswer();
                } catch (Exception e) {
                    FCLog.e(this, e);
                    answer = null;
                }
                if (answer != null) {
                    // The cast requires every stored answer to be a `ChoiceAnswer`; any other type
                    // throws `ClassCastException`.
                    ChoiceAnswer userChoice = (ChoiceAnswer) answer;
                    FCLog.d(this, "userAnswer:" + userChoice.getChoice());
                    UserQuestion userQuestion = new UserQuestion();
                    userQuestion.setTopic_id(questionIds[index]);
                    // The probe carries only the topic id, so the match rests on
                    // `UserQuestion.equals`. A miss gives -1, and the following `get` throws
                    // `IndexOutOfBoundsException`.
                    int position = userQuestions.indexOf(userQuestion);
                    List<Options> options = userQuestions.get(position).getOptions();
                    ChoiceAnswer correctChoice = new ChoiceAnswer(buildCorrectChoices(options));
                    FCLog.d(this, "correctAnswer:" + correctChoice.getChoice());
                    boolean correct = userChoice.isCorrect(correctChoice);
                    if (correct) {
                        correctCount++;
                        // Only correct answers add their score: scores [2, 3, 5] with the first
                        // and last correct give a total of 7.
                        totalScore += questionScores[index];
                    }
                    // An undone answer counts as neither correct nor wrong. For 5 answers with 3
                    // correct, 1 wrong and 1 undone, the counts are 3 and 1.
                    if (userChoice.isDone() && !correct) {
                        wrongCount++;
                    }
                    FCLog.d(this, "questionIndex:" + getQuestionIndex(questionIds[index]) + " isCorrect:" + correct);
                    AnswerReport answerReport = new AnswerReport();
                    answerReport.setQuestionId(questionIds[index]);
                    if (correct) {
                        answerReport.setStatus(1);
                    } else if (!userChoice.isDone()) {
                        answerReport.setStatus(2);
                    } else {
                        answerReport.setStatus(0);
                    }
                    // Reports are stored at the question's position in `userQuestions`, not at the
                    // loop index.
                    answerReports[getQuestionIndex(questionIds[index])] = answerReport;
                }
            }
        } else {
            // Without usable scores, the same grading runs with an explicit null check and the
            // total score stays 0.
            wrongCount = 0;
            correctCount = 0;
            for (int index = 0; index < questionIds.length; index++) {
                UserAnswer userAnswer = userAnswers.get(getQuestionIndex(questionIds[index]));
                Answer answer = userAnswer == null ? null : userAnswer.getAnswer();
                if (answer != null) {
                    ChoiceAnswer userChoice = (ChoiceAnswer) answer;
                    FCLog.d(this, "userAnswer:" + userChoice.getChoice());
                    UserQuestion userQuestion = new UserQuestion();
                    userQuestion.setTopic_id(questionIds[index]);
                    int position = userQuestions.indexOf(userQuestion);
                    List<Options> options = userQuestions.get(position).getOptions();
                    ChoiceAnswer correctChoice = new ChoiceAnswer(buildCorrectChoices(options));
                    FCLog.d(this, "correctAnswer:" + correctChoice.getChoice());
                    boolean correct = userChoice.isCorrect(correctChoice);
                    if (correct) {
                        correctCount++;
                    }
                    if (userChoice.isDone() && !correct) {
                        wrongCount++;
                    }
                    FCLog.d(this, "questionIndex:" + getQuestionIndex(questionIds[index]) + " isCorrect:" + correct);
                    AnswerReport answerReport = new AnswerReport();
                    answerReport.setQuestionId(questionIds[index]);
                    if (correct) {
                        answerReport.setStatus(1);
                    } else if (!userChoice.isDone()) {
                        answerReport.setStatus(2);
                    } else {
                        answerReport.setStatus(0);
                    }
                    answerReports[getQuestionIndex(questionIds[index])] = answerReport;
                }
            }
            totalScore = 0.0F;
        }
        report.setSubjectId(subjectId);
        report.setAnswerReport(answerReports);
        report.setCorrectCount(correctCount);
        report.setWrong(wrongCount);
        report.setTotalScore(totalScore);
        getExiseLogic().saveUserReport(report);
        // Keypoint grasp is skipped for type 4 exercises; wrong questions are still saved below.
        if (exercise.getExciseType() != 4) {
            saveKeypointReport(answerReports);
        }
        saveWrongQuestions(answerReports);
    }

    private void saveKeypointReport(AnswerReport[] answerReports) {
        // Each id from the normalized array gets one `KPReport`, filled with the report slots of
        // every position whose keypoint matches. Those slots can be null for unanswered positions.
        int[] kpIds = AnswerUtils.normalize(exercise.getKeypointIds());
        KPReport[] kpReports = new KPReport[kpIds.length];
        for (int i = 0; i < kpIds.length; i++) {
            KPReport kpReport = new KPReport();
            kpReport.setKpId(kpIds[i]);
            for (int j = 0; j < answerReports.length; j++) {
                if (getKpId(j) == kpIds[i]) {
                    kpReport.getAnswerReport().add(answerReports[j]);
                }
            }
            kpReports[i] = kpReport;
        }
        List<KpGrasp> grasps = new ArrayList<>();
        for (int i = 0; i < kpReports.length; i++) {
            int kpId = kpReports[i].getKpId();
            // Grasp is decided by `KPReport` from the collected answer reports; it is recorded as
            // 1 or 0.
            boolean grasp = kpReports[i].isGrasp();
            FCLog.d(this, "kpId:" + kpReports[i].getKpId() + " grasp:" + kpReports[i].isGrasp());
            KpGrasp kpGrasp = new KpGrasp();
            kpGrasp.setKpId(kpId);
            kpGrasp.setIsGrasp(grasp ? 1 : 0);
            grasps.add(kpGrasp);
        }
        analyzeKeypointGrasp(grasps);
    }

    /**
     * Only keypoints whose new grasp differs from the stored one are updated and listed; a missing
     * stored record counts as 0. A stored 0 and a new 1 go to the grasp list and are saved as
     * true. Equal values are skipped.
     */
    private void analyzeKeypointGrasp(List<KpGrasp> grasps) {
        List<Integer> graspKpIds = new ArrayList<>();
        List<Integer> notGraspKpIds = new ArrayList<>();
        for (KpGrasp grasp : grasps) {
            UserKeyPoint userKeypoint = KeypointLogic.getInstance().getUserKeypoint(grasp.getKpId());
            if ((userKeypoint != null ? userKeypoint.getIsGrasp() : 0) != grasp.getIsGrasp()) {
                if (grasp.getIsGrasp() == 0) {
                    notGraspKpIds.add(Integer.valueOf(grasp.getKpId()));
                } else {
                    graspKpIds.add(Integer.valueOf(grasp.getKpId()));
                }
                KeypointLogic.getInstance().updateKeypointGrasp(grasp.getKpId(), grasp.getIsGrasp() > 0);
            }
        }
        keypointAnalysis = new KeypointAnalysisData();
        // The keypoints that are not grasped go to `setaGraspKp`, the grasped ones to
        // `setGraspKp`.
        keypointAnalysis.setaGraspKp(notGraspKpIds);
        keypointAnalysis.setGraspKp(graspKpIds);
        FCLog.d(this, "kpAnalysisData:" + keypointAnalysis.writeJson());
    }

    /**
     * Only status 0 (done and wrong) is kept; null slots for unanswered positions are skipped. The
     * keypoint id and stored answer are looked up by the question's position. The list is saved
     * even when empty.
     */
    private void saveWrongQuestions(AnswerReport[] answerReports) {
        List<UserWrongQuestion> wrongQuestions = new ArrayList<>();
        for (int i = 0; i < answerReports.length; i++) {
            AnswerReport answerReport = answerReports[i];
            if (answerReport != null && answerReport.getStatus() == 0) {
                UserWrongQuestion wrongQuestion = new UserWrongQuestion();
                wrongQuestion.setQuestionId(answerReport.getQuestionId());
                wrongQuestion.setSubjectId(subjectId);
                wrongQuestion.setUnitId(chapterId);
                wrongQuestion.setKpId(exercise.getKeypointIds()[getQuestionIndex(answerReport.getQuestionId())]);
                wrongQuestion.setUserAnswer(exercise.getUserAnswers().get(getQuestionIndex(answerReport.getQuestionId())));
                wrongQuestions.add(wrongQuestion);
            }
        }
        getQuestionLogic().saveListWrongQuestion(wrongQuestions);
    }

    /**
     * Builds a probe with only the topic id and returns its index in `userQuestions`, or -1 when
     * no element equals it.
     */
    private int getQuestionIndex(int questionId) {
        UserQuestion userQuestion = new UserQuestion();
        userQuestion.setTopic_id(questionId);
        return userQuestions.indexOf(userQuestion);
    }

    /**
     * Grades `currentAnswer`, which only `saveAnswer` assigns, against the current question's true
     * options. When the answer is done, the page is marked checked first (which broadcasts), then
     * the result is shown as a toast. Otherwise a fixed message is shown and false is returned.
     */
    final boolean checkCurrentAnswer() {
        List<Options> correctAnswer = userQuestions.get(getCurrentArrayIndex()).getOptions();
        ChoiceAnswer answer = new ChoiceAnswer(buildCorrectChoices(correctAnswer));
        if (currentAnswer.isDone()) {
            checkAnswerInFragment();
            setAnswerChecked(getCurrentArrayIndex(),1);
            boolean correct=currentAnswer.isCorrect(answer);
            FCLog.d(this,"isCorrect:"+correct);
            UIUtils.trueOrFalseToast(correct);
            return true;
        }
        UIUtils.toast("未作答");
        return false;
    }

    private void checkAnswerInFragment(){
        // The current pager fragment is cast to the question fragment type; when it is null, the
        // check is skipped.
        UniQuestionWebviewFragment uniQuestionWebviewFragment=(UniQuestionWebviewFragment)pagerAdapter.getCurrentFragment(questionPager);
        if (uniQuestionWebviewFragment!=null)
            uniQuestionWebviewFragment.checkAnswer();
    }

    final void updateBottomBar(int index) {
        // the answer card page (-1) has no question
        if (index < 0) {
            return;
        }
        // Only the tucao view is tested, so the three views are restored together after
        // `hideAnswerControls`.
        if (bottomBar.viewTucao().getVisibility() != View.VISIBLE) {
            bottomBar.viewTucao().setVisibility(View.VISIBLE);
            bottomBar.viewAnswerCard().setVisibility(View.VISIBLE);
            bottomBar.viewCollect().setVisibility(View.VISIBLE);
        }
        // The collect button follows the in-memory flag for this position.
        bottomBar.setCollected(getCollectState(index) > 0);
    }

    /**
     * A confirm dialog with a fixed message and positive label.
     */
    public static class SubmitExerciseConfirmDialog extends AlertDialogFragment {
        @Override
        protected String getMessage() {
            return "还有未做完的题目，确定交卷吗？";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "交卷";
        }
    }

    /**
     * The progress dialogs below differ only in their fixed message.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "加载中...";
        }
    }

    public static class LoadingUnCompleteExercise extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "恢复练习中...";
        }
    }

    public static class SaveingExerciseDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在保存练习...";
        }
    }

    public static class CreateReportDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在生成测试报告...";
        }
    }

    /**
     * One keypoint id with its new grasp flag, 1 for grasped and 0 for not grasped, as built in
     * `saveKeypointReport`.
     */
    public static class KpGrasp {
        private int kpId;
        private int isGrasp;

        public int getKpId() {
            return kpId;
        }

        public void setKpId(int kpId) {
            this.kpId = kpId;
        }

        public int getIsGrasp() {
            return isGrasp;
        }

        public void setIsGrasp(int isGrasp) {
            this.isGrasp = isGrasp;
        }
    }




    /**
     * Replaced by each `analyzeKeypointGrasp` call; it holds the latest lists of grasp changes.
     */
    private KeypointAnalysisData keypointAnalysis;
    @Override
    public void applyTheme() {
        super.applyTheme();
        // Applies the themed background color to the question container on top of the base theme.
        getThemePlugin().applyBackgroundColor(questionContainer, R.color.question_bottom_bg);
    }



}
