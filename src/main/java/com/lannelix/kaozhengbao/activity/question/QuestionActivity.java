/*
 * Runs one exercise session. It restores or loads an exercise with its questions and key points,
 * shows each question as a page in a pager, keeps the user's answers keyed by question index, and
 * times the session. On submit it writes a report, key point grasp changes and wrong questions.
 * Control runs from onCreate through loadExercise to startLoader, whose onLoadFinished builds the
 * adapter and starts the timer. Delegate objects connect the top and bottom bars, the pager, the
 * answer card and the question fragments back to this activity's methods. Entries of the
 * exercise's user-answer map are created under a lock on that map, because work also runs on the
 * single-thread pool.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Intent;
import android.database.Cursor;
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
import com.lannelix.android.common.fragment.dialog.DialogButtonClickIntent;
import com.lannelix.android.common.fragment.dialog.DialogNegativeButtonClickIntent;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.FCViewPager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateAnswerIntent;
import com.lannelix.kaozhengbao.constants.StatisticConst;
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
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.fragment.AnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.QuestionAnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.fragment.dialog.AlertDialogFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ExerciseGuideDialog;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.ExciseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.logic.exercisemode.ExerciseMode;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.ui.adapter.QuestionPagerAdapter;
import com.lannelix.kaozhengbao.ui.bar.QuestionBar;
import com.lannelix.kaozhengbao.ui.bar.QuestionBarBottom;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BaseChapterActivity {

    @ViewId(R.id.question_container)
    FrameLayout                     questionContainer;
    @ViewId(R.id.pager)
    FCViewPager                     pager;
    QuestionPagerAdapter            pagerAdapter;

    /**
     * Taken from the intent extra when positive, then overwritten by a restored or loaded
     * exercise's id. It is reset to 0 when the user declines to continue an earlier exercise, and
     * hasNoExerciseId treats any value of 0 or below as no id.
     */
    int                             exerciseId;
    @ViewId(R.id.question_bar)
    QuestionBar                     questionBar;
    /**
     * Created in onCreate before restoreState, because restoreState may call restoreFrom on it.
     */
    TimeHepler                      timeHelper;
    /**
     * Holds the page whose fragment did not yet exist when that page was selected; onFragmentReady
     * finishes the stem and bottom-bar work only for this index. It starts at 0, so onLoadFinished
     * opens the first question unless the value was changed earlier.
     */
    int                             pendingIndex;
    /**
     * Stays 0 unless the intent carries a positive value. In the shown code, 0, 1, 2 and 5 pick
     * the starting mode, 3 hides the answer controls, 1 asks the caller to refresh, and 5 sends
     * report results to the redo table.
     */
    int                             exerciseType;
    private QuestionAnswerCardFragment answerCardFragment;

    @ViewId(R.id.question_bar_bottom)
    QuestionBarBottom               questionBarBottom;

    ExerciseMode                    exerciseMode;

    int[]                           questionTypes;
    private KeypointAnalysisData    keypointAnalysisData;

    List<UserQuestion>              userQuestions;
    List<KeyPoint>                  keyPoints;
    /**
     * One int per question, indexed by array index and created lazily at the exercise's question
     * count. It is saved and restored through the instance state, so expanded or collapsed
     * analysis panels survive recreation.
     */
    private int[]                   analysisExpandStates;
    /**
     * Set by saveAnswer to the answer it received last, from whatever page sent it.
     */
    Answer                          answer;

    Exercise                        exercise;
    private ExerciseWrapper         exerciseWrapper;

    /**
     * Connects the timer to the exercise. onTimePaused adds the elapsed milliseconds to the
     * exercise's cost time, and onTick stores the value it is given as the cost time. Both write
     * to exercise directly, so the timer is expected to run only after the exercise has loaded.
     */
    private TimeHepler.QuestionTimeDelegate timeDelegate             = new QuestionTimeRenderer(this) {

                                                                         public void onTimePaused(
                                                                                 long milliSeconds) {
                                                                             exercise.addCostTime(milliSeconds);
                                                                         }

                                                                         @Override
                                                                         public void onFinish() {
                                                                             FCLog.d(this, "onFinish");
                                                                             // View.post runs the report on the UI thread after
                                                                             // the current callback has returned, not inside the
                                                                             // timer's own call.
                                                                             pager.post(new Runnable() {
                                                                                 @Override
                                                                                 public void run() {
                                                                                     // only once the exercise data is loaded
                                                                                     if (exercise != null) {
                                                                                         generateReport();
                                                                                     }
                                                                                 }
                                                                             });
                                                                         }

                                                                         @Override
                                                                         public void onTick(
                                                                                 long remaminTime) {
                                                                             exercise.setCostTime(remaminTime);
                                                                             FCLog.d(this, "onTick:"
                                                                                     + remaminTime);
                                                                         }
                                                                     };

    /**
     * Back from the top bar goes through finish(), so unsaved answers still raise the exit warning
     * dialog.
     */
    private QuestionBar.QuestionBarDelegate questionBarDelegate      = new QuestionActivityBarDelegate(this) {

                                                                         @Override
                                                                         public void onAnswerCardClicked() {
                                                                             showAnswerCard();
                                                                         }

                                                                         public void onBackClicked() {
                                                                             QuestionActivity.this.finish();
                                                                         }
                                                                     };

    /**
     * Set only in onLoadFinished. It keeps onResume from resuming a timer that was never started.
     */
    boolean                         timerStarted                     = false;

    /**
     * Updates the bottom bar and the question stem for each page the user lands on. It also passes
     * the page to pendingIndex when that page's fragment has not been created yet.
     */
    ViewPager.OnPageChangeListener  pageChangeListener               = new ViewPager.OnPageChangeListener() {

                                                                         @Override
                                                                         public void onPageSelected(
                                                                                 int arg0) {
                                                                             questionBarBottom.resetCenterState();
                                                                             // the answer card page holds no question
                                                                             if (pagerAdapter.pageToArrayIndex(arg0) < 0) {
                                                                                 return;
                                                                             }
                                                                             // The fragment can still be null just after a page
                                                                             // change. In that case pendingIndex records the
                                                                             // page, and onFragmentReady applies the same stem
                                                                             // toggle and bar update once the fragment reports
                                                                             // in. The selected position is used directly as the
                                                                             // key into the user answers.
                                                                             UniQuestionWebviewFragment currentFragment = (UniQuestionWebviewFragment) pagerAdapter
                                                                                     .getCurrentFragment(pager);
                                                                             if (currentFragment != null) {
                                                                                 currentFragment
                                                                                         .toggleStem(exercise
                                                                                                 .getUserAnswers()
                                                                                                 .get(arg0));
                                                                             }
                                                                             if (currentFragment == null) {
                                                                                 pendingIndex = arg0;
                                                                             }
                                                                             updateBottomBar(arg0);
                                                                         }

                                                                         @Override
                                                                         public void onPageScrolled(
                                                                                 int arg0,
                                                                                 float arg1,
                                                                                 int arg2) {

                                                                         }

                                                                         @Override
                                                                         public void onPageScrollStateChanged(
                                                                                 int arg0) {
                                                                             // The label changes only after scrolling settles. It
                                                                             // shows the 1-based current page over the adapter
                                                                             // count minus one; for example, current item 4 of 11
                                                                             // pages reads "5/10".
                                                                             if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                                                                                 questionBar
                                                                                         .setIndex((pager
                                                                                                 .getCurrentItem() + 1)
                                                                                                 + "/"
                                                                                                 + (pagerAdapter
                                                                                                         .getCount() - 1));
                                                                             }

                                                                         }
                                                                     };

    /**
     * Retry runs the same path as submit. Report opens the report screen with whatever key point
     * data the last report generation produced.
     */
    AnswerCardFragment.AnswerCardFragmentDelegate answerCardDelegate = new AnswerCardDelegate(this) {
                                                                         public void onJumpIndex(
                                                                                 int index) {
                                                                             // The answer card works in array indexes, so the
                                                                             // index is mapped to a pager page before the smooth
                                                                             // scroll.
                                                                             pager.setCurrentItem(
                                                                                     pagerAdapter.arrayIndexToPage(index),
                                                                                     true);
                                                                         }

                                                                         public void onSubmitExercise() {
                                                                             submitExercise();
                                                                         }

                                                                         public void onRetryClicked() {
                                                                             onSubmitExercise();
                                                                         }

                                                                         public void onReportClicked() {
                                                                             openReport();
                                                                         }
                                                                     };

    private boolean                 answerChanged           = false;

    /**
     * Keeps the analysis panels' expand state in this activity's analysisExpandStates, not in the
     * panels, so the state outlives fragments that the pager destroys. requestLayoutChanged does
     * nothing here.
     */
    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate = new AnalysisDelegate(this) {

                                                                public int getExpandState(int index) {
                                                                    return QuestionActivity.this
                                                                            .getExpandState(index);
                                                                }

                                                                public void onExpandStateChanged(
                                                                        int index, int state) {
                                                                    QuestionActivity.this
                                                                            .setExpandState(index,
                                                                                    state);
                                                                }

                                                                public void requestLayoutChanged(
                                                                        int state) {

                                                                }
                                                            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Delegates are attached to the bars first. restoreState then
        // needs timeHelper to exist. hideAnswerControls and initExerciseMode read exerciseType,
        // which restoreState has just set.
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        timeHelper = new TimeHepler();
        timeDelegate.delegate(timeHelper);
        questionBarDelegate.delegate(questionBar);
        bottomBarDelegate.delegate(questionBarBottom);
        // getExtras() is read without a null check, so the starting intent must carry extras.
        questionBar.setTitle(getIntent().getExtras().getString(
                "title"));
        restoreState(savedInstanceState);
        hideAnswerControls();
        loadExercise();
        initExerciseMode();
    }

    /**
     * Each listed type reads its own preference: a true value gives mode 1, false gives mode 0,
     * and type 5 is always mode 0. For example, type 1 with the brush preference set calls
     * applyMode(1), which may show the guide and turns off paging. Types 3, 4 and any others leave
     * the mode ExerciseMode starts with, though the mode views are attached either way.
     */
    private void initExerciseMode() {
        exerciseMode = new ExerciseMode();
        exerciseMode.attach(questionBarBottom);
        exerciseMode.attach(questionBar);
        FCLog.d(this, "exerciseType:" + exerciseType);
        // the saved preference picks mode 1 or mode 0 per exercise type
        switch (exerciseType) {
            case 0:
                applyMode(DataSource.getInstance().getPrefStore().getChapterMode() ? 1 : 0);
                break;
            case 1:
                applyMode(DataSource.getInstance().getPrefStore().getBrushMode() ? 1 : 0);
                break;
            case 2:
                applyMode(DataSource.getInstance().getPrefStore().getUnitMode() ? 1 : 0);
                break;
            case 5:
                applyMode(0);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 1 is the only value that turns swiping off; every other value turns it back on. The
     * same method runs when the user switches mode and when a saved exercise resumes.
     */
    private void applyMode(int mode) {
        exerciseMode.changeMode(mode);
        if (mode == 1) {
            showExerciseGuideIfNeeded();
            pager.setPagingEnabled(false); // disable view pager scroll
        } else {
            pager.setPagingEnabled(true); // enable scroll
        }
    }

    /**
     * The preference is cleared before the dialog is shown, so the guide appears once per stored
     * preference, even if the dialog is dismissed at once.
     */
    private void showExerciseGuideIfNeeded() {
        if (getDatasource().getPrefStore().getIfNeedShowExerciseGuideDialog()) {
            getDatasource().getPrefStore().saveIfNeedShowExerciseGuideDialog(false);
            mContextDelegate.showDialog(ExerciseGuideDialog.class);
        }
    }

    /**
     * Type 3 gets neither the answer card nor the commit button on the bottom bar.
     */
    private void hideAnswerControls() {
        if (exerciseType == 3) {
            questionBarBottom.viewAnswerCard().setVisibility(View.GONE);
            questionBarBottom.viewCommit().setVisibility(View.GONE);
        }
    }

    /**
     * With no exercise in memory, the unfinished exercise of this type and place (chapter, unit,
     * subject or paper) is looked up off the main thread; when there is one the user is asked
     * whether to continue it, otherwise the loader starts a new one.
     */
    private void loadExercise() {
        // exercise is non-null here only when restoreState rebuilt it from saved state. In that
        // case the loader is built from it directly, without the pool lookup.
        if (exercise == null) {
            mContextDelegate.execTaskInSingleThreadPool(new LoadExerciseRunnable(this));
        } else {
            startLoader();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FCLog.d(this, "onResume");
        // onPause pauses the timer and onResume resumes it, so time in the background is not
        // counted, as long as the timer has started.
        if (timerStarted) {
            timeHelper.resumeTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FCLog.d(this, "onPause");
        timeHelper.pauseTimer();
    }

    /**
     * initLoader with id 0 reuses an existing loader of that id when there is one, such as after a
     * configuration change. Results always come back through onLoadFinished.
     */
    final void startLoader() {
        getSupportLoaderManager().initLoader(0, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {

                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        // With an exercise in memory the loader is built from it; otherwise it is
                        // built from type, chapter and exerciseId, where an id of 0 means no
                        // stored exercise.
                        if (exercise != null) {
                            return getExiseLogic().generateLoader(
                                    QuestionActivity.this, exercise);
                        } else {
                            return getExiseLogic().generateLoader(
                                    QuestionActivity.this, exerciseType,
                                    chapterId, exerciseId);
                        }
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> arg0, Cursor data) {
                        FCLog.d(this, "onLoadFinished");
                        // The same cursor is parsed three times: for the exercise, the
                        // per-question user data and the key points. Without an exercise or its
                        // question types, setup stops and no pager or timer is started.
                        exercise = getExiseLogic().parseExercise(data);
                        questionTypes = exercise != null ? exercise.getQuestionTypes() : null;
                        userQuestions = getExiseLogic().parseUserQuestion(
                                data);
                        keyPoints = getExiseLogic().parseKeyPoint(data);

                        if (!isDataReady()) {
                            FCLog.d(this, "data not ready");
                            return;
                        }
                        exerciseId = exercise.getExciseId();

                        // The limit and the time already spent go to the timer before it starts,
                        // so a resumed exercise continues from its saved cost time.
                        timeHelper.setMaxTime(exercise.getLimittedTime());
                        timeHelper.setCostedTime(exercise.getCostTime());

                        pagerAdapter = new QuestionPagerAdapter(
                                getSupportFragmentManager(), questionTypes,
                                questionFragmentDelegate);
                        FCLog.d(this, "pager.setAdapter");
                        // The adapter delegate is attached before setAdapter, so the adapter can
                        // reach the exercise and answers while it creates the first pages.
                        pagerAdapterDelegate.delegate(pagerAdapter);
                        pager.setAdapter(pagerAdapter);
                        // keep one neighbouring page in memory
                        pager.setOffscreenPageLimit(1);
                        pager.setOnPageChangeListener(pageChangeListener);
                        timeHelper.startTimer();
                        timerStarted = true;
                        questionBar.setIndex((pager.getCurrentItem() + 1)
                                + "/" + (pagerAdapter.getCount() - 1));
                        FCLog.d(this, "setCurrentItem");
                        // pendingIndex is an array index, so it is mapped to a pager page before
                        // moving there.
                        pager.setCurrentItem(
                                pagerAdapter.arrayIndexToPage(pendingIndex),
                                true);
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> arg0) {

                    }
                });
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public ExciseLogic getExiseLogic() {
        return ExciseLogic.getInstance();
    }

    final boolean hasNoExerciseId() {
        return exerciseId <= 0;
    }

    /**
     * Returns -1 until the adapter exists. Otherwise it maps the pager page to an array index,
     * which is negative for the answer card page, as onPageSelected checks.
     */
    final int getCurrentPageArrayIndex() {
        return pagerAdapter == null || pager == null ? -1
                : pagerAdapter.pageToArrayIndex(pager.getCurrentItem());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    /**
     * Progress dialog that only supplies a fixed message.
     */
    public static class LoadingDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "智能出题中...";
        }

    }

    public static class LoadingUnCompleteExercise extends
            ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "恢复练习中...";
        }
    }


    /**
     * Handles bottom bar actions on the current array index. Collect checks that the index is
     * within userQuestions and that its entry exists before passing the question id on.
     */
    private QuestionBarBottom.QuestionBarBottomDelegate bottomBarDelegate = new QuestionBarDelegate(this) {

                                                               public void onView() {
                                                                   showAnswerCard();
                                                               }

                                                               public void onTucao() {

                                                                   getQuestionLogic()
                                                                           .tucao(getQuestionId(getCurrentPageArrayIndex()));

                                                               }

                                                               public void onReport() {
                                                               }

                                                               public void onCommit() {
                                                                   // checkCurrentAnswer returns false only when the
                                                                   // question is unanswered. The automatic move to the
                                                                   // next page one second later also needs every
                                                                   // question to be done.
                                                                   if (checkCurrentAnswer()) {
                                                                       UserAnswer userAnswer = getUserAnswer(getCurrentPageArrayIndex());
                                                                       if (QuestionUtils
                                                                               .isUserAnswerAvailable(userAnswer)
                                                                               && exercise.isAllQuestionDone()) {
                                                                           moveToNextQuestion(1000);
                                                                       }
                                                                   }
                                                               }

                                                               public void onToggleStem(
                                                                       boolean expand) {
                                                                   UniQuestionWebviewFragment currentFragment = (UniQuestionWebviewFragment) pagerAdapter
                                                                           .getCurrentFragment(pager);
                                                                   if (currentFragment != null) {
                                                                       currentFragment
                                                                               .textShowOrHide(expand);
                                                                   }
                                                               }

                                                               public void onCollect(
                                                                       boolean collect) {
                                                                   if (userQuestions != null) {
                                                                       int questionIndex = getCurrentPageArrayIndex();
                                                                       if (questionIndex >= 0
                                                                               && userQuestions
                                                                               .size() > questionIndex
                                                                               && userQuestions
                                                                                       .get(questionIndex) != null) {
                                                                           getQuestionLogic()
                                                                                   .collect(
                                                                                           collect,
                                                                                           getQuestionId(questionIndex));
                                                                       }
                                                                   }
                                                               }
                                                           };

    /**
     * updateAnalysisChecked and getAnalysisState are named entry points for the same expand-state
     * array that the panel delegate uses.
     */
    final void updateAnalysisChecked(int index, int checked) {
        setExpandState(index, checked);
    }

    final int getAnalysisState(int index) {
        return getExpandState(index);
    }

    final void onChangeModeClicked(int mode) {
        applyMode(mode);
    }

    final void changeAnswer(int index, Answer answer) {
        if (answer == null) {
            return;
        }
        saveAnswer(index, answer);
    }

    /**
     * Gives the correct options as comma-separated indexes; for example, options marked true at
     * positions 1 and 3 give "1,3".
     */
    final String getAnswer(List<Options> options) {
        return encodeCorrectOptions(options);
    }

    /**
     * Turns comma-separated indexes into letters; for example, "1,3" gives "BD".
     */
    final String getWrongAnswer(String choices) {
        return decodeChoices(choices);
    }

    /**
     * The array is created at the first read or write, sized to the question id count, so exercise
     * must be loaded by then. Unset indexes read as 0, and an index outside the array throws.
     */
    private int getExpandState(int index) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[exercise.getQuestionIds().length];
        }
        return analysisExpandStates[index];
    }

    private void setExpandState(int index, int state) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[exercise.getQuestionIds().length];
        }
        analysisExpandStates[index] = state;
    }

    /**
     * These three lookups return 0 while no exercise is loaded. Otherwise they index the
     * exercise's parallel arrays by array index.
     */
    public int getQuestionId(int index) {
        return exercise != null ? exercise.getQuestionIds()[index] : 0;
    }

    public int getQuestionType(int index) {
        return exercise != null ? exercise.getQuestionTypes()[index] : 0;
    }

    public int getKpId(int index) {
        return exercise != null ? exercise.getKeypointIds()[index] : 0;
    }

    /**
     * Runs on the single-thread pool. It looks up the question and its options by id and passes
     * them on with the key point, the collected flag and the mode read at the moment the task
     * runs.
     */
    final void loadQuestionAsync(final int questionId, final int kpId,
            final boolean isCollected) {
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                getQuestionLogic().getQuestionByIndex(
                        getQuestionLogic().getQuestion(questionId),
                        kpId,
                        getQuestionLogic().getOptions(questionId),
                        isCollected, exerciseMode.getMode());
            }
        });
    }

    final QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    /**
     * Gives the adapter access to the current exercise, the answers, the user questions and the
     * type. Each getter reads the activity field when called, so the adapter sees replacements
     * made later.
     */
    QuestionPagerAdapter.QuestionPagerAdapterDelegate pagerAdapterDelegate = new PagerAdapterDelegate(this) {

                                                                    public UserAnswer getUserAnswer(
                                                                            int arrayIndex) {
                                                                        return QuestionActivity.this
                                                                                .getUserAnswer(arrayIndex);
                                                                    }

                                                                    public Exercise getExercise() {
                                                                        return QuestionActivity.this.exercise;
                                                                    }

                                                                    public List<UserQuestion> getUserQuestions() {
                                                                        return userQuestions;
                                                                    }

                                                                    public int getExercieType() {
                                                                        return exerciseType;
                                                                    }
                                                                };

    /**
     * Entry creation is locked on the answer map, and the answer itself is set outside the lock.
     * An answer to the last question broadcasts an update at once; for example, with 10 questions,
     * index 9 triggers it. hasUnsavedAnswers makes finish() ask before leaving.
     */
    private void saveAnswer(int index, Answer answer) {
        UserAnswer userAnswer;
        synchronized (exercise.getUserAnswers()) {
            userAnswer = getOrCreateUserAnswer(index);
        }
        // Holds the most recent answer from any page, not necessarily the page on screen.
        this.answer = answer;
        userAnswer.setAnswer(answer);
        if (index == exercise.getQuestionIds().length - 1) {
            // the last question was answered
            mContextDelegate
                    .sendLocalBroadcastSync(new UpdateAnswerIntent());
        }
        answerChanged = true;
        hasUnsavedAnswers = true;
    }

    /**
     * Unlike saveAnswer, this broadcasts the update for every index.
     */
    private void setAnswerChecked(int index, int isChecked) {
        UserAnswer userAnswer;
        synchronized (exercise.getUserAnswers()) {
            userAnswer = getOrCreateUserAnswer(index);
        }
        userAnswer.setIsChecked(isChecked);
        mContextDelegate
                .sendLocalBroadcastSync(new UpdateAnswerIntent());
    }

    /**
     * Counts in pager pages. With 11 pages and current item 9, nextIndex 10 is not below 10, so
     * the final adapter page is never reached this way. Otherwise the move is posted after
     * delayMills.
     */
    final void moveToNextQuestion(int delayMills) {
        final int nextIndex = pager.getCurrentItem() + 1;
        if (nextIndex < pagerAdapter.getCount() - 1) {
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(nextIndex, true);
                }
            }, delayMills);
        }
    }

    /**
     * A missing entry, or one that isUserAnswerAvailable rejects, is replaced with a new
     * UserAnswer put under the same index. The nested synchronized blocks in callers work because
     * Java monitors are reentrant.
     */
    private UserAnswer getOrCreateUserAnswer(int index) {
        synchronized (exercise.getUserAnswers()) {
            UserAnswer userAnswer = getUserAnswer(index);
            if (!QuestionUtils.isUserAnswerAvailable(userAnswer)) {
                userAnswer = new UserAnswer();
                exercise.getUserAnswers().put(index, userAnswer);
            }
            return userAnswer;
        }
    }

    /**
     * A null entry reads as not collected; otherwise the stored value is returned, and a value
     * above 0 means collected to updateBottomBar.
     */
    final int getCollectedState(int index) {
        UserQuestion uq = userQuestions.get(index);
        if (uq == null)
            return 0;
        return userQuestions.get(index).getIsCollected();
    }

    private UserAnswer getUserAnswer(int index) {
        return exercise.getUserAnswers().get(index);
    }

    /**
     * Created on the first call that has an exercise and cached from then on.
     */
    final ExerciseWrapper getExerciseWrapper() {
        if (exerciseWrapper == null && exercise != null) {
            exerciseWrapper = new ExerciseWrapper(exercise);
        }
        return exerciseWrapper;
    }

    /**
     * Connects question fragments to the activity. A fragment's answer changes flow into
     * saveAnswer. Stem toggling and bottom bar updates happen when the pending page's fragment
     * becomes ready and whenever a stem finishes loading.
     */
    UniQuestionWebviewFragment.QuestionFragmentDelegate questionFragmentDelegate = new QuestionWebDelegate(this) {

                                                                  public void onKPClicked(
                                                                          int kpId) {

                                                                  }

                                                                  public void onFragmentReady(
                                                                          int index,
                                                                          UniQuestionWebviewFragment fragment,
                                                                          String stem) {
                                                                      // Only the page that was selected before its
                                                                      // fragment existed is handled here; other pages are
                                                                      // handled by onPageSelected or onLoadStemFinished.
                                                                      if (pendingIndex == index) {
                                                                          fragment.toggleStem(exercise
                                                                                  .getUserAnswers()
                                                                                  .get(index));
                                                                          updateBottomBar(index);
                                                                      }
                                                                  }

                                                                  @Override
                                                                  public void onAnswerChanged(
                                                                          int position,
                                                                          Answer answer) {
                                                                      if (answer == null) {
                                                                          return;
                                                                      }
                                                                      saveAnswer(
                                                                              position,
                                                                              answer);
                                                                  }

                                                                  public void onFragmentLoadFinished(
                                                                          int index,
                                                                          int questionType,
                                                                          UniQuestionWebviewFragment fragment) {

                                                                  }

                                                                  public int getExpandState(int pageIndex) {
                                                                      return QuestionActivity.this
                                                                              .getExpandState(pageIndex);
                                                                  }

                                                                  public AnalysisPanel.AnalysisPanelDelegate getAnaglysisPanelDelegate() {
                                                                      return analysisPanelDelegate;
                                                                  }

                                                                  public void onLoadStemFinished(
                                                                          int arrayIndex,
                                                                          UniQuestionWebviewFragment fragment) {
                                                                      fragment.toggleStem(exercise
                                                                              .getUserAnswers()
                                                                              .get(arrayIndex));
                                                                      updateBottomBar(arrayIndex);
                                                                  }

                                                              };

    /**
     * setReportMode runs on the pool thread and needs answerCardFragment, which is set only in
     * showAnswerCard. The visibility changes and the disabled answer-card button apply at once on
     * the calling thread.
     */
    final void hideControlsForReport(int position) {
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                answerCardFragment.setReportMode(questionTypes);
            }
        });
        this.questionBarBottom.viewAnswerCard().setVisibility(View.GONE);
        this.questionBarBottom.viewCollect().setVisibility(View.GONE);
        this.questionBarBottom.viewTucao().setVisibility(View.GONE);
        this.questionBar.getAnswerCardBtn().setEnabled(false);
    }

    /**
     * Both values come from onLoadFinished or restoreState, and both are needed before any page
     * can be built.
     */
    final boolean isDataReady() {
        return exercise != null && questionTypes != null;
    }

    /**
     * Intent extras are applied first, then saved state overrides them. A saved exercise replaces
     * exerciseId. If the exercise JSON fails to parse, the error is logged and exercise stays
     * null, so loadExercise does a fresh lookup.
     */
    private void restoreState(Bundle savedInstanceState) {

        // A missing or zero extra leaves the field at its default of 0.
        if (getIntent().getIntExtra("exerciseType", 0) > 0) {
            exerciseType = getIntent().getIntExtra(
                    "exerciseType", 0);
        }

        if (getIntent().getIntExtra("exerciseId", 0) > 0) {
            exerciseId = getIntent().getIntExtra("exerciseId",
                    0);
        }

        if (savedInstanceState != null
                && savedInstanceState.containsKey("exercise")) {
            try {
                exercise = JsonMapper.parseJsonObject(
                        savedInstanceState.getString("exercise"),
                        Exercise.class);
                exerciseId = exercise.getExciseId();
            } catch (JsonException e) {
                FCLog.e(this, e);
            }
        }

        if (savedInstanceState != null
                && savedInstanceState.containsKey("listKeypoint")) {
            keyPoints = JsonMapper.jsonToList(
                    savedInstanceState.getString("listKeypoint"),
                    new TypeReference<List<KeyPoint>>() {
                    });
        }

        if (savedInstanceState != null
                && savedInstanceState.containsKey("listUserQuestion")) {
            userQuestions = JsonMapper.jsonToList(
                    savedInstanceState.getString("listUserQuestion"),
                    new TypeReference<List<UserQuestion>>() {
                    });
        }

        if (savedInstanceState != null
                && savedInstanceState.containsKey("exerciseQuestionType")) {
            questionTypes = JsonMapper.readValue(
                    savedInstanceState.getString("exerciseQuestionType"),
                    int[].class);
        }
        if (savedInstanceState != null
                && savedInstanceState.containsKey("analysisExpandStates")) {
            analysisExpandStates = JsonMapper.readValue(
                    savedInstanceState.getString("analysisExpandStates"),
                    int[].class);
        }
        if (savedInstanceState != null
                && savedInstanceState.containsKey("question_time")) {
            // Brings back the timer state that onSaveInstanceState stored with saveTo.
            timeHelper.restoreFrom(savedInstanceState
                    .getString("question_time"));
        }
    }

    /**
     * Before serializing, the exercise is stamped with the shown time, the current time and the
     * current array index. Each piece is written only when non-null, under the keys that
     * restoreState reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (exercise != null) {
            exercise.setCostTime(timeHelper.getCurrentShowTime());
            exercise.setUpdateTime(System.currentTimeMillis());
            exercise.setCurrentPosition(getCurrentPageArrayIndex());
            outState.putString("exercise", exercise.writeJson());
        }
        if (questionTypes != null) {
            outState.putString("exerciseQuestionType",
                    JsonMapper.writeValue(questionTypes));
        }
        if (analysisExpandStates != null) {
            outState.putString("analysisExpandStates",
                    JsonMapper.writeValue(analysisExpandStates));
        }
        if (timeHelper != null) {
            outState.putString("question_time", timeHelper.saveTo());
        }
        if (keyPoints != null) {
            outState.putString("listKeypoint",
                    JsonMapper.listToJson(keyPoints));
        }
        if (userQuestions != null) {
            outState.putString("listUserQuestion",
                    JsonMapper.listToJson(userQuestions));
        }
    }

    @Override
    public void onSaveFragmentState(FCFragment fragment, Bundle outState) {
        super.onSaveFragmentState(fragment, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Fragments rebuilt by the system come back without their delegate objects, so they are
     * reattached here. The more specific QuestionAnswerCardFragment is tested first, so its cast
     * picks that overload of delegate().
     */
    @Override
    public void onRestoreFragmentState(FCFragment fragment, Bundle savedInstanceState) {
        super.onRestoreFragmentState(fragment, savedInstanceState);
        FCLog.d(this, "onRestoreFragmentState");
        if (fragment instanceof UniQuestionWebviewFragment) {
            questionFragmentDelegate
                    .delegate((UniQuestionWebviewFragment) fragment);
            FCLog.d(this, "onRestoreFragmentState questionFragmentDelegate");
        }
        FCLog.d(this, "onRestoreFragmentState");
        if (fragment instanceof AnswerCardFragment) {
            if (fragment instanceof QuestionAnswerCardFragment) {
                FCLog.d(this,
                        "answerCardFragmentDelegate.delegate((QuestionAnswerCardFragment)fragment)");
                answerCardDelegate
                        .delegate((QuestionAnswerCardFragment) fragment);
            } else {
                FCLog.d(this,
                        "answerCardFragmentDelegate.delegate((AnswerCardFragment)fragment)");
                answerCardDelegate.delegate((AnswerCardFragment) fragment);
            }
        }
    }

    /**
     * Set by saveAnswer and cleared just before saveExercise runs after the exit warning is
     * confirmed.
     */
    boolean        hasUnsavedAnswers = false;

    /**
     * Subscribes this activity to dialog button clicks and cancellations, which drive exit, submit
     * and continue.
     */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        // A confirm on the exit warning saves the exercise; a confirm on the submit dialog writes
        // the report. A confirm on the continue dialog uses the exercise already in memory:
        // startLoader builds from it, and applyMode restores the mode that saveExercise stored in
        // the exercise's type.
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dci = new DialogButtonClickIntent(intent);
            if (dci.match(this, ExitWarningDialog.class)) {
                hasUnsavedAnswers = false;
                saveExercise();
            } else if (dci
                    .match(this, SubmitExerciseConfirmDialog.class)) {
                generateReport();
            } else if (dci.match(this,
                    ContinueLastExerciseDialog.class)) {
                exerciseId = exercise.getExciseId();
                startLoader();
                applyMode(exercise.getType());
            }
        } else if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogNegativeButtonClickIntent ncbi = new DialogNegativeButtonClickIntent(
                    intent);
            // Only a cancelled continue dialog is handled here. The stored unfinished exercise of
            // this type is removed on the pool only if one was held in memory.
            if (ncbi.match(this,
                    ContinueLastExerciseDialog.class)) {
                // Declining to continue starts anew: exerciseId and exercise are cleared so the
                // loader builds a new exercise.
                final boolean hadExercise = exercise != null;
                mContextDelegate
                        .execTaskInSingleThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                if (hadExercise) {
                                    getDatasource()
                                            .getPrefStore()
                                            .removeUncompleteExercise(
                                                    exerciseType);
                                }
                            }
                        });
                // With exercise null and exerciseId 0, onCreateLoader takes its second branch and
                // builds a new exercise.
                exerciseId = 0;
                exercise = null;
                startLoader();
            }
        }
    }

    /**
     * Shown by finish() while answers are unsaved; its confirm leads to saveExercise through
     * onBroadcast.
     */
    public static class ExitWarningDialog extends AlertDialogFragment {
        @Override
        protected String getTitle() {
            return "提示";
        }

        @Override
        protected String getMessage() {
            return "确定要退出吗？退出后下次测试本章时会重新加载本次测试";

        }
    }

    /**
     * Its confirm resumes the exercise in memory, and its cancel discards it and starts a new one.
     */
    public static class ContinueLastExerciseDialog extends AlertDialogFragment {

        @Override
        protected String getMessage() {
            return "检测到您上次练习未完成，是否继续？";
        }

    }

    public static class SaveingExerciseDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return "正在保存练习...";
        }
    }

    /**
     * The timer stops before its value is read, so the saved cost time is final. The type field
     * holds the current mode, which applyMode reads back when the exercise resumes. A progress
     * dialog is shown, then SaveExerciseTask runs on the pool.
     */
    private void saveExercise() {
        timeHelper.stopTimer();
        exercise.setType(exerciseMode.getMode());
        exercise.setCostTime(timeHelper.getCurrentShowTime());
        exercise.setUpdateTime(System.currentTimeMillis());
        exercise.setCurrentPosition(getCurrentPageArrayIndex());
        mContextDelegate.showDialog(SaveingExerciseDialog.class);
        mContextDelegate.execTaskInSingleThreadPool(new SaveExerciseTask(this));

    }

    /**
     * Every finish() call, including the bar's back button, is caught while answers are unsaved.
     * forceFinish skips the check.
     */
    @Override
    public void finish() {
        if (hasUnsavedAnswers) {
            mContextDelegate.showDialog(ExitWarningDialog.class);
        } else {
            super.finish();
        }
    }

    public void forceFinish() {
        super.finish();
    }

    /**
     * Each call makes a new fragment that replaces any earlier one in the container. The delegate
     * is attached before the commit, so the card can call back as soon as it is created.
     */
    final void showAnswerCard() {
        answerCardFragment = new QuestionAnswerCardFragment();
        answerCardDelegate.delegate(answerCardFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.answer_card_container, answerCardFragment)
                .commit();
    }

    /**
     * With questions still undone, the user must confirm in SubmitExerciseConfirmDialog, whose
     * confirm reaches generateReport through onBroadcast.
     */
    final void submitExercise() {
        if (exercise.isAllQuestionDone()) {
            generateReport();
        } else {
            mContextDelegate
                    .showDialog(SubmitExerciseConfirmDialog.class);
        }
    }

    public static class SubmitExerciseConfirmDialog extends
            AlertDialogFragment {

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
     * The timer stops before the cost time is read. The report is written on the pool thread, and
     * the report screen is opened back on the UI thread afterwards.
     */
    final void generateReport() {
        // Type 1 tells the caller to refresh its data when this activity returns.
        if (exerciseType == 1) {
            setResult(StatisticConst.NEED_REFRESH);
        }
        timeHelper.stopTimer();
        // status 1: all questions done, 2: some left undone
        if (exercise.isAllQuestionDone()) {
            exercise.setStatus(1);
        } else {
            exercise.setStatus(2);
        }
        exercise.setUpdateTime(System.currentTimeMillis());
        exercise.setCostTime(timeHelper.getCurrentShowTime());
        // The progress dialog is shown on the UI thread before the work is queued on the pool.
        mContextDelegate.showDialog(CreateReportDialog.class);
        mContextDelegate.execTaskInSingleThreadPool(new Runnable() {
            @Override
            public void run() {
                // The exercise and its report are stored, then the report screen opens.
                new SaveExerciseReportTask(QuestionActivity.this).run();
            }
        });
    }

    public static class CreateReportDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在生成测试报告...";
        }

    }

    // turns comma-separated option indexes such as "0,2" into letters ("AC")
    private String decodeChoices(String data) {
        // An empty input throws NumberFormatException, because split gives one empty element that
        // is then parsed.
        String answerData = "";
        String[] array = data.split(",");
        for (int i = 0; i < array.length; i++) {
            answerData += (char) (Integer.parseInt(array[i]) + 'A');
        }
        return answerData;

    }

    // comma-separated indexes of the correct options
    private String encodeCorrectOptions(List<Options> options) {
        // count only marks whether a separator is needed. For is_true values 0, 1, 0, 1 the result
        // is "1,3"; with no true option the result is "".
        int count = 0;
        String correctOptions = "";
        int i = 0;
        for (Options option : options) {
            if (option.getIs_true() > 0) {
                if (count == 0) {
                    correctOptions = i + "";
                } else {
                    correctOptions += "," + i;
                }
                count++;
            }
            i++;
        }
        return correctOptions;
    }

    /**
     * Runs on the single-thread pool from generateReport, not on the main thread. Report slots are
     * filled by position in userQuestions (indexOfQuestion), not by loop order, and a question
     * with no answer entry, or no longer in userQuestions, leaves its slot null. Only the paper
     * branch adds to score, so other exercises always save a total of 0.0.
     */
    public void saveExerciseReport() {
        // Each answered question's choice is checked against the correct options of the matching
        // user question. For example, with 3 questions where the first is right, the second
        // answered wrong and the third picked but not done, the counts are 1 correct and 1 wrong,
        // and the statuses are 1, 0 and 2.
        ExerciseReport report = new ExerciseReport();
        report.setExerciseId(exerciseId);
        AnswerReport[] answerReports = new AnswerReport[exercise
                .getQuestionIds().length];
        Map<Integer, UserAnswer> userAnswers;
        userAnswers = exercise.getUserAnswers();
        int correctCount = 0;
        int wrongCount = 0;
        ChoiceAnswer userAnswers_temp;
        int[] questionIds = exercise.getQuestionIds();
        float[] questionScores = null;

        float score = 0.0f;
        // exercise type 4 carries a score per question
        if (exercise.getExciseType() == 4) {
            FCLog.d(this, "is paper exercise");
            questionScores = exercise.getQuestionScores();
        }

        // report status: 1 right, 2 skipped, 0 wrong
        if (questionScores == null
                || questionScores.length != questionIds.length) {
            for (int i = 0; i < questionIds.length; i++) {

                // A question id without an entry in userAnswers is skipped and its slot stays null,
                // as in the paper branch below.
                UserAnswer userAnswer = userAnswers.get(indexOfQuestion(questionIds[i]));
                Answer answer = userAnswer == null ? null : userAnswer.getAnswer();
                if (answer != null) {
                    // The cast expects every stored answer to be a ChoiceAnswer.
                    userAnswers_temp = (ChoiceAnswer) answer;
                    FCLog.d(this,
                            "userAnswer:" + userAnswers_temp.getChoice());
                    UserQuestion user_Question_temp = new UserQuestion();
                    user_Question_temp.setTopic_id(questionIds[i]);
                    // The same lookup as indexOfQuestion: a probe UserQuestion carrying only the
                    // topic id.
                    int index = userQuestions.indexOf(user_Question_temp);
                    List<Options> options = userQuestions.get(index)
                            .getOptions();
                    ChoiceAnswer chooseAnswer = new ChoiceAnswer(
                            encodeCorrectOptions(options));
                    FCLog.d(this,
                            "correctAnswer:" + chooseAnswer.getChoice());
                    boolean isCorrect = userAnswers_temp
                            .isCorrect(chooseAnswer);
                    // A correct answer counts whether or not it is done, while a wrong one counts
                    // only when done. An answer not yet done and not correct is counted in
                    // neither.
                    if (isCorrect) {
                        correctCount++;
                    }
                    if (userAnswers_temp.isDone()) {
                        if (!isCorrect) {
                            wrongCount++;
                        }
                    }

                    FCLog.d(this,
                            "questionIndex:"
                                    + indexOfQuestion(questionIds[i])
                                    + " isCorrect:" + isCorrect);
                    AnswerReport answerReport_i = new AnswerReport();
                    answerReport_i.setQuestionId(questionIds[i]);
                    if (isCorrect) {
                        answerReport_i.setStatus(1);
                    } else {
                        if (!userAnswers_temp.isDone()) {
                            answerReport_i.setStatus(2);
                        } else {
                            answerReport_i.setStatus(0);
                        }
                    }

                    answerReports[indexOfQuestion(questionIds[i])] = answerReport_i;
                }
            }
        } else {
            for (int i = 0; i < questionIds.length; i++) {
                Answer answer;
                try {
                    // A missing map entry throws on getAnswer(). The exception is logged and the
                    // answer becomes null, so that slot stays null.
                    answer = userAnswers.get(indexOfQuestion(questionIds[i])).getAnswer();
                } catch (Exception e) {
                    FCLog.e(this, e);
                    answer = null;
                }
                if (answer != null) {
                    userAnswers_temp = (ChoiceAnswer) answer;
                    FCLog.d(this,
                            "userAnswer:" + userAnswers_temp.getChoice());
                    UserQuestion user_Question_temp = new UserQuestion();
                    user_Question_temp.setTopic_id(questionIds[i]);
                    int index = userQuestions
                            .indexOf(user_Question_temp);
                    List<Options> options = userQuestions
                            .get(index).getOptions();
                    ChoiceAnswer chooseAnswer = new ChoiceAnswer(
                            encodeCorrectOptions(options));
                    FCLog.d(this,
                            "correctAnswer:" + chooseAnswer.getChoice());
                    boolean isCorrect = userAnswers_temp
                            .isCorrect(chooseAnswer);
                    if (isCorrect) {
                        correctCount++;
                        // Scores are read by loop position i in questionIds, while report slots
                        // are placed by the question's position in userQuestions. For example,
                        // with scores 2 and 3 and only the second question right, the total is 3.
                        score += questionScores[i];
                    }
                    if (userAnswers_temp.isDone()) {
                        if (!isCorrect) {
                            wrongCount++;
                        }
                    }

                    FCLog.d(this,
                            "questionIndex:"
                                    + indexOfQuestion(questionIds[i])
                                    + " isCorrect:" + isCorrect);
                    AnswerReport answerReport_i = new AnswerReport();
                    answerReport_i.setQuestionId(questionIds[i]);

                    if (isCorrect) {
                        answerReport_i.setStatus(1);
                    } else {
                        if (!userAnswers_temp.isDone()) {
                            answerReport_i.setStatus(2);
                        } else {
                            answerReport_i.setStatus(0);
                        }
                    }

                    answerReports[indexOfQuestion(questionIds[i])] = answerReport_i;
                }
            }
        }
        // The report is saved first. Key point grasp is updated only for non-paper exercises, so
        // keypointAnalysisData is built only then. Wrong questions are saved for every type.
        report.setSubjectId(subjectId);
        report.setAnswerReport(answerReports);
        report.setCorrectCount(correctCount);
        report.setWrong(wrongCount);
        report.setTotalScore(score);
        getExiseLogic().saveUserReport(report);
        if (exercise.getExciseType() != 4) {
            updateKnowledgePointReports(answerReports);
        }
        saveWrongQuestions(answerReports);
    }

    /**
     * For each id from AnswerUtils.normalize, this gathers the report slots whose question's key
     * point id from getKpId(j) matches, null slots included. KPReport.isGrasp then decides grasp,
     * which becomes 1 or 0 in a KpGrasp.
     */
    private void updateKnowledgePointReports(AnswerReport[] answerReports) {
        int[] temp = AnswerUtils.normalize(exercise.getKeypointIds());
        KPReport reportOfKeyPoints[] = new KPReport[temp.length];
        for (int i = 0; i < temp.length; i++) {
            KPReport reportOfKeyPointi = new KPReport();
            reportOfKeyPointi.setKpId(temp[i]);
            for (int j = 0; j < answerReports.length; j++) {
                if (getKpId(j) == temp[i]) {
                    reportOfKeyPointi.getAnswerReport().add(answerReports[j]);
                }
            }
            reportOfKeyPoints[i] = reportOfKeyPointi;
        }

        List<KpGrasp> list = new ArrayList<KpGrasp>();
        for (int i = 0; i < reportOfKeyPoints.length; i++) {
            int kpId = reportOfKeyPoints[i].getKpId();
            boolean isGrasp = reportOfKeyPoints[i].isGrasp();
            FCLog.d(this,
                    "kpId:" + reportOfKeyPoints[i].getKpId() + " grasp:"
                            + reportOfKeyPoints[i].isGrasp());
            KpGrasp kpGrasp = new KpGrasp();
            kpGrasp.setKpId(kpId);
            kpGrasp.setIsGrasp(isGrasp ? 1 : 0);
            list.add(kpGrasp);
        }

        saveKpGrasp(list);
    }

    /**
     * A key point with no stored record counts as 0, not grasped. Only changes are written and
     * listed. For example, stored 0 and new 1 adds the id to graspKpArray and updates it to true;
     * stored 1 and new 0 goes to agraspKpArray. A new KeypointAnalysisData is built on each call
     * for openReport to read.
     */
    private void saveKpGrasp(List<KpGrasp> list) {

        List<Integer> graspKpArray = new ArrayList<Integer>();
        List<Integer> agraspKpArray = new ArrayList<Integer>();
        for (KpGrasp item : list) {
            UserKeyPoint userKeyPoint = KeypointLogic.getInstance()
                    .getUserKeypoint(item.getKpId());
            int isGrasp = userKeyPoint != null ? userKeyPoint.getIsGrasp() : 0;

            // only key points whose grasp state changed are recorded
            if (isGrasp != item.getIsGrasp()) {
                if (item.getIsGrasp() == 0) {
                    agraspKpArray.add(item.getKpId());
                } else {
                    graspKpArray.add(item.getKpId());
                }
                KeypointLogic.getInstance().updateKeypointGrasp(item.getKpId(),
                        item.getIsGrasp() > 0);
            }
        }

        keypointAnalysisData = new KeypointAnalysisData();
        keypointAnalysisData.setaGraspKp(agraspKpArray);
        keypointAnalysisData.setGraspKp(graspKpArray);
        FCLog.d(this, "kpAnalysisData:" + keypointAnalysisData.writeJson());
    }

    /**
     * Type 5 records the status of every filled report slot in the redo table. Other types keep only
     * status 0, answered and wrong, as wrong questions; skipped questions are not kept.
     */
    private void saveWrongQuestions(AnswerReport[] answerReports) {
        // Logs whether this is type 5, the redo case.
        FCLog.d(this,"exerciseType:" + "" + (exerciseType == 5));
        if (exerciseType == 5) {
            for (int i = 0; i < answerReports.length; i++) {
                AnswerReport report = answerReports[i];
                if (report == null) {
                    continue;
                }
                DbStore.getInstance().getWrongQuestionReDoTable()
                        .addWrongQuestionReDo(report.getQuestionId(),
                                report.getStatus(),
                                UserLogic.getInstance().getLoginUserId());
            }
        } else {
            List<UserWrongQuestion> list = new ArrayList<UserWrongQuestion>();
            for (int i = 0; i < answerReports.length; i++) {
                AnswerReport item = answerReports[i];
                // Slots left null for unanswered questions are skipped along with every status
                // other than 0.
                if (item != null && item.getStatus() == 0) {
                    UserWrongQuestion userWrongQuestion = new UserWrongQuestion();
                    userWrongQuestion.setQuestionId(item.getQuestionId());
                    userWrongQuestion.setSubjectId(subjectId);
                    userWrongQuestion.setUnitId(chapterId);
                    // The key point and the user answer are found through the question's position
                    // in userQuestions, which matches the answer map keys used when the report was
                    // built.
                    userWrongQuestion.setKpId(exercise.getKeypointIds()[indexOfQuestion(item.getQuestionId())]);
                    userWrongQuestion.setUserAnswer(exercise.getUserAnswers().get(indexOfQuestion(item.getQuestionId())));
                    list.add(userWrongQuestion);
                }
            }
            getQuestionLogic().saveListWrongQuestion(list);
        }
    }

    /**
     * Holds one key point id with a grasp value that updateKnowledgePointReports sets to 1 or 0.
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
     * Uses List.indexOf with a probe that holds only the topic id, so a match depends on
     * UserQuestion's equals. It returns -1 when no entry matches.
     */
    private int indexOfQuestion(int questionId) {
        UserQuestion question = new UserQuestion();
        question.setTopic_id(questionId);
        return userQuestions.indexOf(question);
    }

    /**
     * The key point counts and JSON are included only after saveKpGrasp has run, so paper
     * exercises never send them. unit_count defaults to 1 and kp_grasp_count to 0 when the
     * starting intent lacks them.
     */
    final void openReport() {
        Bundle bundle = new Bundle();
        bundle.putInt("paperId", getPaperId());
        bundle.putInt("unitId", getUnitId());
        bundle.putInt("chapterId", getChapterId());
        bundle.putInt("exerciseId", exerciseId);
        bundle.putString("nodeName", nodeName);
        bundle.putString("title",
                getIntent().getExtras().getString("title"));
        bundle.putInt("exerciseType", exerciseType);
        if (keypointAnalysisData != null) {
            bundle.putString("kpAnalysisData",
                    keypointAnalysisData.writeJson());
            bundle.putInt("grasp", keypointAnalysisData
                    .getGraspKp().size());
            bundle.putInt("no_grasp", keypointAnalysisData
                    .getaGraspKp().size());
        }
        bundle.putInt("kp_grasp_count", getIntent()
                .getIntExtra("kp_grasp_count", 0));
        bundle.putInt("unit_count", getIntent()
                .getIntExtra("unit_count", 1));
        ActivityUtils.toActivity(getActivity(), ReportActivity.class, bundle);
    }

    /**
     * An empty or undone answer shows a toast and returns false. Otherwise the fragment checks the
     * answer, the entry is marked checked (which broadcasts an update), and a right or wrong toast
     * is shown. The method returns true whether or not the answer is correct.
     */
    final boolean checkCurrentAnswer() {
        List<Options> options = userQuestions.get(
                getCurrentPageArrayIndex()).getOptions();
        ChoiceAnswer chooseAnswer = new ChoiceAnswer(
                encodeCorrectOptions(options));
        boolean isCorrect = false;
        UserAnswer userAnswer = getUserAnswer(getCurrentPageArrayIndex());
        Answer answer = userAnswer == null ? null : userAnswer.getAnswer();
        if (answer == null || !answer.isDone()) {
            UIUtils.toast("未作答");
            return isCorrect;
        }
        checkAnswerInFragment();
        setAnswerChecked(getCurrentPageArrayIndex(), 1);
        isCorrect = answer.isCorrect(chooseAnswer);
        FCLog.d(this, "isCorrect:" + isCorrect);
        UIUtils.trueOrFalseToast(isCorrect);
        return true;
    }

    private void checkAnswerInFragment() {
        UniQuestionWebviewFragment currentFragment = (UniQuestionWebviewFragment) pagerAdapter
                .getCurrentFragment(pager);
        if (currentFragment != null) {
            currentFragment.checkAnswer();
        }
    }

    /**
     * The three buttons are shown again whenever the tucao button is not visible, as after
     * hideControlsForReport. Then the collect state is refreshed for the given index.
     */
    final void updateBottomBar(int index) {
        if (questionBarBottom.viewTucao().getVisibility() != View.VISIBLE) {
            questionBarBottom.viewTucao().setVisibility(View.VISIBLE);
            questionBarBottom.viewAnswerCard().setVisibility(View.VISIBLE);
            questionBarBottom.viewCollect().setVisibility(View.VISIBLE);

        }
        questionBarBottom.setCollected(getCollectedState(index) > 0);
    }

    /**
     * Applies the theme's background colour to the question container after the base theme.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(questionContainer,
                R.color.question_bottom_bg);
    }

}
