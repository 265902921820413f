/*
 * Serves the wrong/collected question pager adapter from a keypoint wrong-question activity. Each
 * getter reads the matching activity field on every call, so the adapter always gets the delegate
 * or wrapper the activity holds at that moment, including null before it is set.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;
import com.lannelix.kaozhengbao.ui.adapter.WrongCollectedQuestionPagerAdapter;

/**
 * The adapter asks for the wrong-question and collect-question fragment delegates and the shared
 * wrapper; this class answers from one owning activity.
 */
class KeypointPagerDelegate implements WrongCollectedQuestionPagerAdapter.WrongCollectedQuestionPagerAdapterDelegate {

    final KeypointWrongQuestionActivity activity;
    KeypointPagerDelegate(KeypointWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public WrongQuestionFragment.WrongQuestionFragmentDelegate getWrongQuestionFragmentDelegate() {
        return activity.wrongFragmentDelegate;
    }

    @Override
    public WrongCollectedQuestionWrapper getWrongCollectedQuestionWrapper() {
        return activity.wrongCollectedQuestionWrapper;
    }

    @Override
    public CollectQuestionFragment.CollectQuestionFragmentDelegate getCollectQuestionFragmentDelegate() {
        return activity.collectFragmentDelegate;
    }

}
