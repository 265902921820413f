/*
 * Shows the wrong questions of one keypoint as pages in a pager, with the collect button on the
 * feedback bar hidden. Question data comes from three prefetchers built over the id arrays of a
 * WrongCollectedQuestionWrapper, and the prefetchers, the wrapper and the per-question analysis
 * expand states share one array index. Removing a question deletes that index from each of these
 * and then rebuilds the pager adapter, so pages match the shortened arrays. Delegate objects
 * created with the activity link fragments, index views, the analysis panel and the feedback bar
 * back to it. Removal and collect actions run as tasks in a single-thread pool.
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
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;
import com.lannelix.kaozhengbao.util.AnswerUtils;

public class KeypointWrongQuestionActivity extends BaseChapterActivity implements ViewPager.OnPageChangeListener {
    @ViewId(R.id.pager)
    FCViewPager pager;
    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.collect_feedback_bar)
    private CollectFeedBackBar feedbackBar;

    WrongCollectedQuestionWrapper wrongCollectedQuestionWrapper;
    QuestionPrefetcher questionPrefetcher;
    KeypointPrefetcher keypointPrefetcher;
    UserWrongQuestionPrefetcher userWrongQuestionPrefetcher;
    WrongCollectedQuestionPagerAdapter pagerAdapter;

    boolean isLoadingPager = false;
    boolean isLoadingKeypoint = false;

    /**
     * Each delegate is built once, along with the activity, and keeps a reference to it, so
     * fragments and views call back into this activity's state.
     */
    WrongCollectedQuestionPagerAdapter.WrongCollectedQuestionPagerAdapterDelegate pagerAdapterDelegate = new KeypointPagerDelegate(this);
    CollectQuestionFragment.CollectQuestionFragmentDelegate collectFragmentDelegate = new KeypointWrongQuestionFragmentDelegate(this);
    WrongQuestionFragment.WrongQuestionFragmentDelegate wrongFragmentDelegate = new KeypointWrongQuestionDelegate(this);

    QuestionIndexView.QuestionIndexDelegate firstIndexDelegate = new KeypointWrongIndexDelegate(this);
    QuestionIndexView.QuestionIndexDelegate secondIndexDelegate = new KeypointWrongIndexWithKpDelegate(this);
    AnalysisPanel.AnalysisPanelDelegate analysisPanelDelegate = new KeypointAnalysisPanelDelegate(this);

    private CollectFeedBackBar.CollectFeedBackDelegate feedBackBarDelegate = new KeypointFeedBackBarDelegate(this);

    int currentIndex;


    private int[] analysisExpandStates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_keypoint_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏收藏按钮
        feedbackBar.getViewCollect().setVisibility(View.GONE);
        feedBackBarDelegate.delegate(feedbackBar);
        titleBar.setTitle("本知识点错题");
        // restoreState runs before loadData, so the loader callback can see a wrapper and
        // prefetchers rebuilt from the bundle.
        restoreState(savedInstanceState);

        loadData();
    }

    public QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    private void loadData() {
        // Loader id 0 with no arguments. initLoader reuses an existing loader with that id rather
        // than starting a new one.
        getSupportLoaderManager().initLoader(0, null, new KeypointWrongQuestionLoaderCallback(this));
    }

    /**
     * Rebuilds the wrapper from its saved JSON, then creates each prefetcher over empty arrays
     * sized to match the ids it is given. If parsing throws JsonException, the error is logged and
     * all four fields stay null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null
                && savedInstanceState.containsKey("wrongCollectedQuestionWrapper")) {
            try {
                wrongCollectedQuestionWrapper = JsonMapper.parseJsonObject(savedInstanceState.getString("wrongCollectedQuestionWrapper"), WrongCollectedQuestionWrapper.class);
                UserQuestion[] userQuestions = new UserQuestion[wrongCollectedQuestionWrapper.getQuestionIds().length];
                questionPrefetcher = new QuestionPrefetcher(subjectId, wrongCollectedQuestionWrapper.getQuestionIds(), userQuestions);
                // Asks for index 0 straight away, so the first question starts loading before any
                // page is shown.
                questionPrefetcher.tryToGet(0);

                // The keypoint array is sized from the normalized kp ids, which are the same ids
                // passed to the prefetcher, so slots and ids line up one to one.
                KeyPoint[] keyPoints = new KeyPoint[AnswerUtils.normalize(wrongCollectedQuestionWrapper.getKpIds()).length];
                keypointPrefetcher = new KeypointPrefetcher(getSubjectId(), AnswerUtils.normalize(wrongCollectedQuestionWrapper.getKpIds()), keyPoints);

                UserWrongQuestion[] userWrongQuestions = new UserWrongQuestion[wrongCollectedQuestionWrapper.getQuestionIds().length];
                userWrongQuestionPrefetcher = new UserWrongQuestionPrefetcher(subjectId, wrongCollectedQuestionWrapper.getQuestionIds(), userWrongQuestions);
            } catch (JsonException e) {
                FCLog.e(this, e);
            }
        }
        if (savedInstanceState != null
                && savedInstanceState.containsKey("analysisExpandStates")) {
            // The expand states are restored on their own, so they come back even when the wrapper
            // key is missing.
            analysisExpandStates = JsonMapper.readValue(savedInstanceState.getString("analysisExpandStates"), int[].class);
        }
    }

    final void startTask(int statue, int arrayIndex) {
        mContextDelegate.execTaskInSingleThreadPool(
                new RemoveKeypointWrongQuestionTask(this, statue, arrayIndex)
        );
    }

    /**
     * Drops the entry at arrayIndex from both prefetchers, the wrapper and the expand states, so
     * all of them keep the same indexing. Then it swaps in a fresh adapter. Because setAdapter
     * replaces the adapter, the page listener is set again right after.
     */
    void removeQuestion(int arrayIndex) {

        questionPrefetcher.remove(arrayIndex, UserQuestion.class);
        userWrongQuestionPrefetcher.remove(arrayIndex, UserWrongQuestion.class);
        wrongCollectedQuestionWrapper.remove(arrayIndex, true);
        if (analysisExpandStates != null) {
            // CollectionUtils.remove with count 1 cuts one slot and shifts the later states down.
            // For example, {1,0,1} with index 1 becomes {1,1}.
            analysisExpandStates = CollectionUtils.remove(analysisExpandStates, arrayIndex, 1);
        }
        pagerAdapter = new WrongCollectedQuestionPagerAdapter(getSupportFragmentManager()
                , pagerAdapterDelegate);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // If the removed entry was the last one, the pager steps back one. For example, with 5
        // questions, removing index 4 leaves size 4; since 4 > 3, the pager moves to item 3.
        // Otherwise the item that slid into the same position is shown.
        if (arrayIndex > questionPrefetcher.size() - 1) {
            pager.setCurrentItem(arrayIndex - 1);
        } else {
            pager.setCurrentItem(arrayIndex);
        }

        // When the pager ends on array index 0, the feedback-bar visibility is refreshed here
        // directly rather than left to onPageSelected.
        if (getCurrentArrayIndex() == 0) {
            updateTuCaoVisibility(getCurrentArrayIndex());
        }
    }

    /**
     * Unlike removeQuestion, this removes only from the question prefetcher and the wrapper,
     * calling the wrapper with false. It leaves the wrong-question prefetcher alone and does not
     * reposition the pager.
     */
    final void removeCollectedQuestion(int arrayIndex) {
        questionPrefetcher.remove(arrayIndex, UserQuestion.class);
        wrongCollectedQuestionWrapper.remove(arrayIndex, false);
        if (analysisExpandStates != null) {
            analysisExpandStates = CollectionUtils.remove(analysisExpandStates, arrayIndex, 1);
        }
        // The adapter's static flag is set to 1 before the new adapter is built, so the new
        // adapter sees that value.
        WrongCollectedQuestionPagerAdapter.flag = 1;
        pagerAdapter = new WrongCollectedQuestionPagerAdapter(getSupportFragmentManager()
                , pagerAdapterDelegate);

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Creates the expand-state array lazily, filled with zeros, one slot per question.
     * questionIndex must be below the question count at the time the array is made.
     */
    final int getExpandState(int questionIndex) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[wrongCollectedQuestionWrapper.getQuestionIds().length];
        }
        return analysisExpandStates[questionIndex];
    }

    final void setExpandState(int questionIndex, int state) {
        if (analysisExpandStates == null) {
            analysisExpandStates = new int[wrongCollectedQuestionWrapper.getQuestionIds().length];
        }
        analysisExpandStates[questionIndex] = state;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The wrapper is saved only when present. questionPrefetcher is saved only when it
        // has been set.
        if (wrongCollectedQuestionWrapper != null) {
            outState.putString("wrongCollectedQuestionWrapper", wrongCollectedQuestionWrapper.writeJson());
        }
        // Written even when no state was ever set. restoreState reads it back under the same key.
        outState.putString("analysisExpandStates", JsonMapper.writeValue(analysisExpandStates));
        if (questionPrefetcher != null) {
            questionPrefetcher.onSaveInstance(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Android calls onCreate before onRestoreInstanceState, so restoreState has already built
        // questionPrefetcher over empty arrays, and this fills it with the saved questions.
        if (questionPrefetcher != null) {
            questionPrefetcher.onRestoreInstance(outState, UserQuestion[].class);
        }
    }

    @Override
    public void onRestoreFragmentState(FCFragment fragment, Bundle savedInstanceState) {
        super.onRestoreFragmentState(fragment, savedInstanceState);
        // A WrongQuestionFragment recreated from saved state gets the activity's delegate attached
        // again before it is used.
        if (fragment instanceof WrongQuestionFragment) {
            wrongFragmentDelegate.delegate((WrongQuestionFragment) fragment);
        }
    }

    /**
     * Returns 0 when no wrapper is loaded. Otherwise arrayIndex must be inside the current ids
     * array.
     */
    public int getQuestionId(int arrayIndex) {
        return (wrongCollectedQuestionWrapper != null)
                ? wrongCollectedQuestionWrapper.getQuestionIds()[arrayIndex] : 0;
    }

    /**
     * Reads the raw kp ids, not the normalized array that keypointPrefetcher was built over.
     */
    public int getKpId(int arrayIndex) {
        return (wrongCollectedQuestionWrapper != null)
                ? wrongCollectedQuestionWrapper.getKpIds()[arrayIndex] : 0;
    }

    /**
     * Translates the pager page into the wrapper's array index through the adapter. Returns -1
     * until both the adapter and the pager exist.
     */
    final int getCurrentArrayIndex() {
        return (pagerAdapter != null && pager != null)
                ? pagerAdapter.pageToArrayIndex(pager.getCurrentItem()) : -1;
    }

    //滑动检测viewPager是否到头
    private int scrollState = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // A completed page change resets the scroll sum, so the next gesture is counted from zero.
        scrollState = 0;

        updateTuCaoVisibility(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Sums the scroll states (dragging 1, settling 2, idle 0). A normal swipe gives 1+2+0 = 3.
        // A drag that ends in idle without settling gives 1, meaning the pager is at an edge; any
        // other return to idle resets the sum.
        scrollState += state;
        if (scrollState == 1
                && state == ViewPager.SCROLL_STATE_IDLE) {
            scrollState = 0;
            // getCurrentIndex is the pager item, so an edge bounce on item 0 is reported as the
            // first question and any other item as the last.
            if (getCurrentIndex() == 0) {
                UIUtils.toast(R.string.already_first);
            } else {
                UIUtils.toast(R.string.already_last);
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            scrollState = 0;
        }
    }

    final void startCollectTask(int qid, int kpid, boolean collect, int arrayIndex) {
        mContextDelegate.execTaskInSingleThreadPool(
                new CollectKeypointQuestionTask(this, qid, kpid, collect, arrayIndex)
        );
    }

    /**
     * Maps the array index to a question id, looks up that id's position in the prefetcher, and
     * reads the collected flag of the question held there.
     */
    final int isQuestionCollected(int arrayIndex) {
        return questionPrefetcher.tryToGet(getPositionById(getQuestionId(arrayIndex))).getIsCollected();
    }

    final int getPositionById(int qid) {
        return questionPrefetcher.getIndexById(qid);
    }

    private void updateTuCaoVisibility(int i) {
        // Empty placeholder pages, for both the wrong list and the collected list, hide the
        // feedback view. Every other page type shows it.
        if (pagerAdapter.getPageInfo(i).type == WrongCollectedQuestionPagerAdapter.PageType.EMPTY_WRONG
                || pagerAdapter.getPageInfo(i).type == WrongCollectedQuestionPagerAdapter.PageType.EMPTY_COLLECT) {
            feedbackBar.getViewTuCao().setVisibility(View.GONE);
        } else {
            feedbackBar.getViewTuCao().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the raw pager item. Use getCurrentArrayIndex when an index into the wrapper arrays
     * is needed.
     */
    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public static class LoadingDialog extends ProgressDialogFragment {
    }
}
