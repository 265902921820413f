/*
 * Feeds the collected-question fragment on the keypoint wrong-question screen with data and
 * sub-delegates held by the activity. Questions come from the activity's prefetcher, and the count
 * is the length of the wrapper's question id array. The current index, the analysis delegate and
 * the index delegate are read straight from the activity.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;

class KeypointWrongQuestionFragmentDelegate extends CollectQuestionFragment.CollectQuestionFragmentDelegate {
    KeypointWrongQuestionActivity activity;

    KeypointWrongQuestionFragmentDelegate(KeypointWrongQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public UserQuestion getQuestion(int position) {
        // Turns the position into a question id and then back into a position through the activity
        // before asking the prefetcher.
        int id = activity.getQuestionId(position);
        return activity.questionPrefetcher.tryToGet(activity.getPositionById(id));
    }
    @Override    public int getCurrentArrayIndex() {
        return activity.getCurrentArrayIndex();
    }

    @Override    public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
        return activity.analysisPanelDelegate;
    }
    @Override    public int getQuestionCount() {
        return activity.wrongCollectedQuestionWrapper.getQuestionIds().length;
    }
    @Override    public QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate() {
        return activity.secondIndexDelegate;
    }
}
