/*
 * Gives the answer card fragment the activity's exercise and each question's collected flag, and
 * moves the question pager when a card entry is picked.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.AnswerCardFragment;

class AnswerCardDelegate extends
        AnswerCardFragment.AnswerCardFragmentDelegate {
    final QuestionActivity activity;

    AnswerCardDelegate(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Exercise getExercise() {
        return activity.exercise;
    }

    @Override
    public void onAnswerCardSelected(int index) {
        // The true argument makes the pager scroll to the picked page with animation.
        activity.pager.setCurrentItem(index, true);
    }

    @Override
    public int getIsCollected(int location) {
        UserQuestion userQuestion = activity.userQuestions.get(location);
        // A null entry in userQuestions counts as not collected and reports 0.
        if (userQuestion == null) {
            return 0;
        } else {
            return userQuestion.getIsCollected();
        }
    }
}
