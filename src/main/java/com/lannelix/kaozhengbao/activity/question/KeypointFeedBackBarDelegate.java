/*
 * Bottom-bar callbacks for KeypointWrongQuestionActivity. Only feedback does anything: it opens
 * the feedback dialog for the question on the current page.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;

class KeypointFeedBackBarDelegate extends CollectFeedBackBar.CollectFeedBackDelegate {

  final KeypointWrongQuestionActivity activity;

  KeypointFeedBackBarDelegate(KeypointWrongQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFeedBackBtnClicked() {
    // The dialog bundle carries the current question's id and the value 1, the same arguments the
    // collected-list bar uses.
    activity.mContextDelegate.showDialog(
        FeedbackDialog.class,
        FeedbackDialog.newBundle(
            activity.getQuestionId(activity.getCurrentArrayIndex()), 1));
  }

  @Override
  public void onCollectQuestionBtnClicked(boolean checked) {}

  @Override
  public void onRedoBtnClicked() {
  }
}
