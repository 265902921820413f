/*
 * Reacts to page changes in the question pager. Selecting pendingIndex, the last page, hides
 * controls for the report. Any other page refreshes the bottom bar and enables the answer card
 * button. Each selection resets the center control, and each page but the last loads its own
 * answer into activity.answer. Scroll states are added up to catch a drag that ends without
 * changing page, which triggers a first-page or last-page toast.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final QuestionActivity activity;
    boolean pendingFlag;
    boolean lastFlag;
    /**
     * A running sum of scroll states since the last idle, not a single ViewPager state.
     */
    int scrollState;

    PageChangeListener(QuestionActivity activity) {
        this.activity = activity;
        pendingFlag = false;
        lastFlag = false;
        scrollState = ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageSelected(int arg0) {
        FCLog.d(this, "arg0:" + arg0);
        // Reset on selection so that a finished page change never counts as a drag at the edge.
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        if (arg0 == activity.pendingIndex) {
            activity.hideControlsForReport(activity.pendingIndex);

            Log.i("jun_tag", "jun_tag onPageSelected **** arg0: " + arg0);

        } else {
            activity.updateBottomBar(arg0);
            if (activity.questionBar.getAnswerCardBtn().isEnabled() == false) {

                activity.questionBar.getAnswerCardBtn().setEnabled(true);
            }
        }
        activity.questionBarBottom.resetCenterState();
        // The last adapter page is skipped, so only earlier pages read the user answer at their
        // own index.
        if (arg0 < activity.pagerAdapter.getCount() - 1) {
            activity.answer = activity.exercise.getUserAnswers().get(arg0)
                    .getAnswer();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // IDLE is 0, DRAGGING 1 and SETTLING 2. A drag at an edge goes 1 then 0, leaving a sum of
        // 1 with an idle state, which triggers the toast. A normal swipe goes 1, 2 (sum 3), is
        // reset to 0 by onPageSelected, then ends on 0 with no toast. A drag that settles back
        // onto the same page ends with a sum of 3 and no toast.
        scrollState += arg0;
        if (scrollState == 1 && arg0 == ViewPager.SCROLL_STATE_IDLE) {
            scrollState = ViewPager.SCROLL_STATE_IDLE;
            // Position 0 means the first page; any other position is taken as the last page.
            if (activity.getCurrentIndex() == 0) {
                UIUtils.toast("当前已是第一页");
            } else {
                UIUtils.toast("当前已是最后一页");
            }
        }
        // Any idle state clears the sum for the next gesture.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            scrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }

}
