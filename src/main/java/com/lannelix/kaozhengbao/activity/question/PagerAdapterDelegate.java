/*
 * Lets QuestionPagerAdapter reach the activity's answer card delegate, question fragment delegate
 * and exercise wrapper. Each getter reads the activity at call time, so the activity must set
 * these before the adapter asks for them.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.fragment.AnswerCardFragment;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.ui.adapter.QuestionPagerAdapter;

class PagerAdapterDelegate implements QuestionPagerAdapter.QuestionPagerAdapterDelegate {
    final QuestionActivity activity;

    PagerAdapterDelegate(QuestionActivity activity) {
        this.activity = activity;

    }

    @Override
    public AnswerCardFragment.AnswerCardFragmentDelegate getAnswerCardFragmentDelegate() {
        return activity.answerCardDelegate;
    }

    @Override
    public UniQuestionWebviewFragment.QuestionFragmentDelegate getQuestionFragmentDelegate() {
        return activity.questionFragmentDelegate;
    }

    @Override
    public ExerciseWrapper getExerciseWrapper() {
        return activity.getExerciseWrapper();
    }


}
