package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.WrongCollectedQuestionWrapper;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;
import com.lannelix.kaozhengbao.ui.adapter.WrongCollectedQuestionPagerAdapter;

/**
 * Hands the wrong/collected question pager adapter three objects from the activity: the
 * wrong-question fragment delegate, the collected-question fragment delegate and the question
 * wrapper. Each getter reads the activity's field at call time. Those fields must therefore be set
 * before the adapter asks for them, or it receives whatever they hold then, which is null for an
 * unset field.
 */
class WrongCollectedPagerDelegate implements WrongCollectedQuestionPagerAdapter.WrongCollectedQuestionPagerAdapterDelegate {
    WrongAndCollectedQuestionActivity activity;

    WrongCollectedPagerDelegate(WrongAndCollectedQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public WrongQuestionFragment.WrongQuestionFragmentDelegate getWrongQuestionFragmentDelegate() {
        return activity.wrongFragmentDelegate;
    }

    @Override
    public WrongCollectedQuestionWrapper getWrongCollectedQuestionWrapper() {
        return activity.wrapper;
    }

    @Override
    public CollectQuestionFragment.CollectQuestionFragmentDelegate getCollectQuestionFragmentDelegate() {
        return activity.collectFragmentDelegate;
    }
}
