/*
 * Supplies the wrong-question fragment with data from KeypointWrongQuestionActivity. For a page it
 * looks up the user's wrong-answer record and the question through the shared prefetchers, and it
 * also returns the current page, the count and the shared delegates.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;

class KeypointWrongQuestionDelegate extends WrongQuestionFragment.WrongQuestionFragmentDelegate {

  final KeypointWrongQuestionActivity activity;

  KeypointWrongQuestionDelegate(KeypointWrongQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public UserWrongQuestion getUserWrongQuestion(int arrayIndex) {
    // The page's question id is mapped with getPositionById to a slot in
    // userWrongQuestionPrefetcher, the same slot used for questionPrefetcher below.
    return activity.userWrongQuestionPrefetcher.tryToGet(
            activity.getPositionById(activity.getQuestionId(arrayIndex)));
  }

  @Override
  public UserQuestion getQuestion(int arrayIndex) {
    return activity.questionPrefetcher.tryToGet(
            activity.getPositionById(activity.getQuestionId(arrayIndex)));
  }

  @Override
  public int getCurrentArrayIndex() {
    // Writes the current page at error log level on every call.
    FCLog.e(this,
        "WrongQuestionFragmentDelegate currentArrayIndex:" + activity.getCurrentArrayIndex());
    return activity.getCurrentArrayIndex();
  }

  @Override
  public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
    return activity.analysisPanelDelegate;
  }

  @Override
  public QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate() {
    // Returns the activity's first index delegate; the collected-list fragment is given a
    // different one.
    return activity.firstIndexDelegate;
  }

  @Override
  public int getQuestionCount() {
    // The count is the length of the wrapper's question id array, so the wrapper must be loaded
    // before this is called.
    return activity.wrongCollectedQuestionWrapper.getQuestionIds().length;
  }
}
