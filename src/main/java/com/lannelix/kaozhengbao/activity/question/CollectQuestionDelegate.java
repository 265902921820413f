/*
 * Supplies the collected-question fragment with data from WrongAndCollectedQuestionActivity: the
 * question for a page, the current page, the question count and the shared analysis-panel and
 * index delegates.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.CollectQuestionFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionIndexView;

class CollectQuestionDelegate extends CollectQuestionFragment.CollectQuestionFragmentDelegate {

  final WrongAndCollectedQuestionActivity activity;

  CollectQuestionDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public UserQuestion getQuestion(int arrayIndex) {
    // The page position becomes a question id and then a prefetcher slot, so the pager order and
    // the prefetcher order do not have to match.
    return activity.questionPrefetcher.tryToGet(
            activity.getIndexByQuestionId(activity.getQuestionId(arrayIndex)));
  }

  @Override
  public int getCurrentArrayIndex() {
    return activity.getCurrentArrayIndex();
  }

  @Override
  public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
    return activity.analysisPanelDelegate;
  }

  @Override
  public int getQuestionCount() {
    // Reads activity.wrapper, so WrongCollectedLoaderCallback.saveData must have stored the
    // wrapper before the fragment asks for a count.
    return activity.wrapper.getQuestionIds().length;
  }

  @Override
  public QuestionIndexView.QuestionIndexDelegate getQuestionIndexDelegate() {
    return activity.secondIndexDelegate;
  }
}
