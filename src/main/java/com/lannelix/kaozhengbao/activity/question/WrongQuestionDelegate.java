/*
 * Supplies the wrong-question fragment with data from WrongAndCollectedQuestionActivity. For a
 * page it looks up the user's wrong-answer record and the question, and it also returns the
 * current page, the count and the shared delegates.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.fragment.WrongQuestionFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;

class WrongQuestionDelegate extends WrongQuestionFragment.WrongQuestionFragmentDelegate {

  final WrongAndCollectedQuestionActivity activity;

  WrongQuestionDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public UserWrongQuestion getUserWrongQuestion(int arrayIndex) {
    // The page's question id is mapped to a prefetcher slot with getIndexByQuestionId. The
    // wrong-answer and question arrays are both sized by the question ids, so one slot serves
    // both.
    return activity.userWrongQuestionPrefetcher.tryToGet(
            activity.getIndexByQuestionId(activity.getQuestionId(arrayIndex)));
  }

  @Override
  public UserQuestion getQuestion(int arrayIndex) {
    return activity.questionPrefetcher.tryToGet(
            activity.getIndexByQuestionId(activity.getQuestionId(arrayIndex)));
  }

  @Override
  public int getCurrentArrayIndex() {
    // Writes the current page at error log level on every call.
    FCLog.e(this, "WrongQuestionFragmentDelegate currentArrayIndex:" + activity.getCurrentArrayIndex());
    return activity.getCurrentArrayIndex();
  }

  @Override
  public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
    return activity.analysisPanelDelegate;
  }

  @Override
  public QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate() {
    // Returns firstIndexDelegate; the collected-list fragment receives secondIndexDelegate.
    return activity.firstIndexDelegate;
  }

  @Override
  public int getQuestionCount() {
    // The count is the length of the wrapper's question id array, which
    // WrongCollectedLoaderCallback.saveData stores.
    return activity.wrapper.getQuestionIds().length;
  }
}
