/*
 * Analysis-panel callbacks for WrongAndCollectedQuestionActivity. They map a page position to the
 * question's prefetcher slot or keypoint, read and write the collect flag and expand state, and
 * open the keypoint detail screen.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;

import com.lannelix.kaozhengbao.activity.portal.SingleKeypointDetailActivity;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateAnswerIntent;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class CollectedAnalysisPanelDelegate extends AnalysisPanel.AnalysisPanelDelegate {

  final WrongAndCollectedQuestionActivity activity;

  CollectedAnalysisPanelDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCollectChecked(int arrayIndex, boolean checked) {
    // The page position becomes a question id and then an index in questionPrefetcher, the same
    // two-step lookup the fragment delegates use.
    int index =
        activity.getIndexByQuestionId(activity.getQuestionId(arrayIndex));
    // The flag is stored as an int: 1 when checked, 0 when cleared; it is changed on the cached
    // UserQuestion.
    activity.questionPrefetcher.tryToGet(index)
        .setIsCollected(checked ? 1 : 0);
    // Sends an UpdateAnswerIntent as a local broadcast after the cached flag has changed.
    activity.mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());
  }

  @Override
  public void onAnalysisChecked(int arrayIndex, boolean checked) {
    // The boolean is stored as 1 or 0, which getAnalysisChecked later returns for the same
    // position.
    activity.setAnalysisExpandState(arrayIndex, checked ? 1 : 0);
  }

  @Override
  public int getCollected(int currentArrayIndex) {
    return activity.getCollectedFlag(currentArrayIndex);
  }

  @Override
  public String getKeypointContent(int currentArrayIndex) {
    // The position gives a keypoint id, keypointPrefetcher maps that id to its own index, and the
    // returned KeyPoint supplies the content string.
    return activity.keypointPrefetcher.tryToGet(
            activity.keypointPrefetcher.getIndexById(
                    activity.getKpId(currentArrayIndex))).getKp_content();
  }

  @Override
  public int getAnalysisChecked(int currentArrayIndex) {
    return activity.getAnalysisExpandState(currentArrayIndex);
  }

  @Override
  public void onFeedbackClicked(int currentArrayIndex) {

  }

  @Override
  public void onKeypointDetailClicked(int currentArrayIndex) {
    Bundle bundle = new Bundle();
    // The keypoint id for this page goes into the bundle under "kpId".
    bundle.putInt("kpId", activity.getKpId(currentArrayIndex));
    ActivityUtils.toActivity(activity.getActivity(), SingleKeypointDetailActivity.class, bundle);
  }
}
