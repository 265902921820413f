/*
 * Shows a user's wrong and collected questions in one pager, with bars whose controls change with
 * the page type. onCreate sets up the bars, rebuilds the wrapper, prefetchers and analysis expand
 * states from saved state if present, then starts loader 0. Every removal deletes the same array
 * index from the wrapper, the prefetchers and the expand states, so all of them stay aligned. The
 * adapter is then rebuilt, because the page list has changed. Fragments and bars are driven by
 * delegate objects that hold this activity and call back into its package-level methods.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.ui.FCViewPager;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseChapterActivity;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;
import com.lannelix.kaozhengbao.fragment.dialog.ProgressDialogFragment;
import com.lannelix.kaozhengbao.logic.question.KeypointPrefetcher;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionPrefetcher;
import com.lannelix.kaozhengbao.logic.question.UserWrongQuestionPrefetcher;
import com.lannelix.kaozhengbao.ui.adapter.WrongCollectedQuestionPagerAdapter;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;
import com.lannelix.kaozhengbao.ui.bar.QuestionSwitchingBar;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;
import com.lannelix.kaozhengbao.util.AnswerUtils;

public class WrongAndCollectedQuestionActivity extends
        BaseChapterActivity
        implements ViewPager.OnPageChangeListener {

    @ViewId(R.id.titleBar)
    private BackBar titleBar;

    @ViewId(R.id.collect_feedback_bar)
    private CollectFeedBackBar feedBackBar;

    @ViewId(R.id.question_switcher_bar)
    private QuestionSwitchingBar switcherBar;

    @ViewId(R.id.pager)
    FCViewPager pager;

    WrongCollectedQuestionPagerAdapter pagerAdapter;
    int selectedIndex;

    /**
     * One int per question id in the wrapper, indexed by array index. It is allocated lazily as
     * zeros and saved as JSON across instance-state saves.
     */
    private int[] analysisExpandStates;

    /**
     * Holds the parallel question id and keypoint id arrays that the getters and prefetchers index
     * into.
     */
    WrongCollectedQuestionWrapper wrapper;
    QuestionPrefetcher questionPrefetcher;
    KeypointPrefetcher keypointPrefetcher;
    UserWrongQuestionPrefetcher userWrongQuestionPrefetcher;

    boolean wrongEnabled = false;
    boolean collectEnabled = false;
    boolean redoVisible = true;
    boolean tuCaoVisible = true;

    /**
     * Each delegate is built during field initialisation with this activity and is attached to its
     * view or fragment later, in onCreate or onRestoreFragmentState.
     */
    WrongCollectedQuestionPagerAdapter.WrongCollectedQuestionPagerAdapterDelegate pagerAdapterDelegate =
            new WrongCollectedPagerDelegate(this);
    CollectQuestionFragment.CollectQuestionFragmentDelegate collectFragmentDelegate =
            new CollectQuestionDelegate(this);
    WrongQuestionFragment.WrongQuestionFragmentDelegate wrongFragmentDelegate =
            new WrongQuestionDelegate(this);
    QuestionIndexView.QuestionIndexDelegate firstIndexDelegate =
            new WrongIndexDeleteDelegate(this);
    QuestionIndexView.QuestionIndexDelegate secondIndexDelegate =
            new WrongIndexDeleteWithKpDelegate(this);

    private QuestionSwitchingBar.QuestionSwitcherDelegate switcherDelegate =
            new QuestionSwitcherPageDelegate(this);

    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate =
            new CollectedAnalysisPanelDelegate(this);

    private CollectFeedBackBar.CollectFeedBackDelegate feedBackDelegate =
            new FeedBackBarDelegate(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_collected_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with collect hidden and redo shown. onPageSelected later switches redo by page
        // type.
        feedBackBar.getViewCollect().setVisibility(View.GONE);
        feedBackBar.getViewRedo().setVisibility(View.VISIBLE);
        feedBackDelegate.delegate(feedBackBar);
        switcherDelegate.delegate(switcherBar);
        // Static field shared by every adapter instance, reset to 0 on each create.
        WrongCollectedQuestionPagerAdapter.flag = 0;

        // A unitId of 0 gives the whole-book title. Otherwise the chapter number comes from the
        // "unitSort" extra, so unitSort 3 yields 第3章, and the extras must then be present.
        titleBar.setTitle(unitId == 0 ? "全书 错题/收藏题" : "第" +
                getIntent().getExtras().getInt("unitSort") + "章 错题/收藏题");

        // Runs before the loader starts, so a restored wrapper and prefetchers already exist when
        // loader 0 is initialised.
        restoreWrongCollectedState(savedInstanceState);

        initWrongCollectedLoader();
    }

    public QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    int pendingScrollOffset = 0;

    private void initWrongCollectedLoader() {
        // Loader id 0 with no arguments. initLoader reuses an existing loader with that id rather
        // than creating another.
        getSupportLoaderManager().initLoader(0, null, new WrongCollectedLoaderCallback(this));
    }

    /**
     * Parses the saved wrapper and builds the prefetchers over empty arrays sized to its ids. The
     * question prefetcher eagerly fetches index 0, and the keypoint array is sized after
     * normalizing the kp ids. On a JSON error the exception is only logged and the prefetchers
     * remain null. Expand states are restored independently of the wrapper.
     */
    private void restoreWrongCollectedState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("wrongCollectedQuestionWrapper")) {
            try {
                wrapper = JsonMapper.parseJsonObject(savedInstanceState.getString("wrongCollectedQuestionWrapper"), WrongCollectedQuestionWrapper.class);
                UserQuestion[] tempQuestions = new UserQuestion[wrapper.getQuestionIds().length];
                questionPrefetcher = new QuestionPrefetcher(subjectId, wrapper.getQuestionIds(), tempQuestions);
                questionPrefetcher.tryToGet(0);
                KeyPoint[] tempKeyPoints = new KeyPoint[
                        AnswerUtils.normalize(wrapper.getKpIds()).length];
                keypointPrefetcher = new KeypointPrefetcher(getSubjectId(),
                        AnswerUtils.normalize(wrapper.getKpIds()), tempKeyPoints);
                UserWrongQuestion[] wrongQuestions = new UserWrongQuestion[wrapper.getQuestionIds().length];
                userWrongQuestionPrefetcher = new UserWrongQuestionPrefetcher(subjectId,
                        wrapper.getQuestionIds(), wrongQuestions);
            } catch (JsonException e){
                FCLog.e(this, e);
            }
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("analysisExpandStates")) {
            analysisExpandStates = JsonMapper.readValue(savedInstanceState.getString("analysisExpandStates"), int[].class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (wrapper != null) {
            // The wrapper is written only when it exists, so a later restore skips rebuilding when
            // it was null.
            outState.putString("wrongCollectedQuestionWrapper", wrapper.writeJson());
        }
        outState.putString("analysisExpandStates", JsonMapper.writeValue(analysisExpandStates));
        if (questionPrefetcher != null) {
            // The prefetcher stores its fetched items in the same bundle, and
            // onRestoreInstanceState reads them back.
            questionPrefetcher.onSaveInstance(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate; the prefetcher exists here only if
        // restoreWrongCollectedState rebuilt it.
        if (questionPrefetcher != null) {
            questionPrefetcher.onRestoreInstance(savedInstanceState, UserQuestion[].class);
        }
    }

    @Override
    public void onRestoreFragmentState(FCFragment fcFragment, Bundle savedInstanceState) {
        super.onRestoreFragmentState(fcFragment, savedInstanceState);
        if (fcFragment instanceof WrongQuestionFragment) {
            wrongFragmentDelegate.delegate((WrongQuestionFragment) fcFragment);
        }
        if (fcFragment instanceof CollectQuestionFragment) {
            collectFragmentDelegate.delegate((CollectQuestionFragment) fcFragment);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Sums the scroll states (idle 0, dragging 1, settling 2). A drag that changes page goes
        // 1, 2, 0, and onPageSelected resets the sum. A drag at either end goes 1 then 0, so the
        // sum is 1 when idle; any other return to idle also resets the sum.
        pendingScrollOffset += arg0;
        // For example, dragging past page 0 gives states 1 then 0, the sum is 1, and the
        // first-page toast shows. At any other position the last-page toast shows.
        if (pendingScrollOffset == 1 && arg0 == 0) {
            // stopped at first or last pages
            pendingScrollOffset = 0;
            if (getCurrentIndex() == 0) {
                UIUtils.toast("当前已是第一页");
            } else {
                UIUtils.toast("当前已是最后一页");
            }
        } else if (arg0 == 0) {
            pendingScrollOffset = 0;
        }
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    /**
     * Hands the question id and pager index to RemoveWrongQuestionTask on the context delegate's
     * single-thread pool.
     */
    final void runOnBackground(final int questionId, final int index) {
        mContextDelegate.execTaskInSingleThreadPool(new RemoveWrongQuestionTask(
                this, questionId, index));
    }

    /**
     * Removes a wrong question by array index from both prefetchers, the wrapper (true marks the
     * wrong list) and the expand states. A new adapter and listener are then installed. If the
     * index passes the last remaining entry, the pager steps back one: with 4 left, index 4
     * selects 3. At array index 0 the bottom bar is refreshed directly.
     */
    void removeQuestionAt(int index) {
        questionPrefetcher.remove(index, UserQuestion.class);
        userWrongQuestionPrefetcher.remove(index, UserWrongQuestion.class);
        wrapper.remove(index, true);
        if (analysisExpandStates != null) {
            analysisExpandStates = CollectionUtils.remove(analysisExpandStates, index, 1);
        }
        pagerAdapter = new WrongCollectedQuestionPagerAdapter(
                getSupportFragmentManager(), pagerAdapterDelegate);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (index > questionPrefetcher.size() - 1) {
            pager.setCurrentItem(index - 1);
        } else {
            pager.setCurrentItem(index);
        }
        if (getCurrentArrayIndex() == 0) {
            updateBottomBar(getCurrentArrayIndex());
        }
    }

    /**
     * Same as removeQuestionAt for a collected question, except there is no wrong-record
     * prefetcher entry to drop. The pager then jumps to the first collected page.
     */
    final void removeCollectedQuestionAt(int index) {
        questionPrefetcher.remove(index, UserQuestion.class);
        wrapper.remove(index, false);
        if (analysisExpandStates != null) {
            analysisExpandStates = CollectionUtils.remove(analysisExpandStates, index, 1);
        }
        pagerAdapter = new WrongCollectedQuestionPagerAdapter(
                getSupportFragmentManager(), pagerAdapterDelegate);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(pagerAdapter.getFirstCollectedQuestionIndex());
    }

    /**
     * Position is an array index. An index at or past the wrapper's question count throws.
     */
    final int getAnalysisExpandState(int position) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[wrapper.getQuestionIds().length];
        }
        return analysisExpandStates[position];
    }

    final void setAnalysisExpandState(int position, int state) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[wrapper.getQuestionIds().length];
        }
        analysisExpandStates[position] = state;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        pendingScrollOffset = 0;
        if (pagerAdapter.getPageInfo(arg0).type ==
                WrongCollectedQuestionPagerAdapter.PageType.EMPTY_WRONG ||
                pagerAdapter.getPageInfo(arg0).type ==
                WrongCollectedQuestionPagerAdapter.PageType.WrongQuestion) {
            switcherBar.toggle(false);
            feedBackBar.getViewRedo().setVisibility(View.VISIBLE);
        } else {
            switcherBar.toggle(true);
            feedBackBar.getViewRedo().setVisibility(View.GONE);
        }
        updateBottomBar(arg0);
    }

    /**
     * Empty pages of either section hide the feedback view and disable redo, while real questions
     * show and enable them.
     */
    final void updateBottomBar(int arg0) {
        if (pagerAdapter.getPageInfo(arg0).type ==
                WrongCollectedQuestionPagerAdapter.PageType.EMPTY_WRONG ||
                pagerAdapter.getPageInfo(arg0).type ==
                        WrongCollectedQuestionPagerAdapter.PageType.EMPTY_COLLECT) {
            feedBackBar.getViewTuCao().setVisibility(View.GONE);
            feedBackBar.getViewRedo().setEnabled(false);
        } else {
            feedBackBar.getViewTuCao().setVisibility(View.VISIBLE);
            feedBackBar.getViewRedo().setEnabled(true);
        }
    }

    /**
     * Returns 0 until the wrapper is loaded.
     */
    public int getQuestionId(int index) {
        return wrapper != null ? wrapper.getQuestionIds()[index] : 0;
    }

    public int getKpId(int index) {
        return wrapper != null ? wrapper.getKpIds()[index] : 0;
    }

    /**
     * Returns -1 without an adapter or pager. Otherwise the adapter maps the pager position to the
     * array index, since the two can differ.
     */
    final int getCurrentArrayIndex() {
        return pagerAdapter != null && pager != null ?
                pagerAdapter.pageToArrayIndex(pager.getCurrentItem()) : -1;
    }

    final void updateAnswerInBackground(int questionId, int questionSortId, boolean correct, int answer) {
        // Hands the answer details to WrongCollectRunnable on the single-thread pool.
        mContextDelegate.execTaskInSingleThreadPool(new WrongCollectRunnable(
                this, questionId, questionSortId, correct, answer));
    }

    /**
     * Goes from array index to question id, then to the prefetcher's index for that id, then to
     * that question's collected flag.
     */
    final int getCollectedFlag(int arrayIndex) {
        return questionPrefetcher.tryToGet(getIndexByQuestionId(getQuestionId(arrayIndex))).getIsCollected();
    }

    final int getIndexByQuestionId(int questionId) {
        return questionPrefetcher.getIndexById(questionId);
    }
    /**
     * Public static with no body, as Android requires for fragment classes it recreates.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
    }
}
