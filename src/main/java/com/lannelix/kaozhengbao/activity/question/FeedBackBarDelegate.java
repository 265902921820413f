/*
 * Bottom-bar callbacks for WrongAndCollectedQuestionActivity. Feedback opens a dialog for the
 * current question, and redo starts a QuestionActivity for the same subject and then closes this
 * screen.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;

import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class FeedBackBarDelegate extends CollectFeedBackBar.CollectFeedBackDelegate {

  final WrongAndCollectedQuestionActivity activity;

  FeedBackBarDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFeedBackBtnClicked() {
    // The dialog bundle carries the id of the question on the current page, together with the
    // value 1.
    activity.mContextDelegate.showDialog(
        FeedbackDialog.class,
        FeedbackDialog.newBundle(
            activity.getQuestionId(activity.getCurrentArrayIndex()), 1));
  }

  @Override
  public void onCollectQuestionBtnClicked(boolean checked) {}

  @Override
  public void onRedoBtnClicked() {
    Bundle bundle = new Bundle();
    bundle.putString("title", "错题重做");
    bundle.putInt("subjectId", activity.getSubjectId());
    // The redo exercise is started with exerciseType 5, the subject id and the title shown on the
    // new screen.
    bundle.putInt("exerciseType", 5);
    ActivityUtils.startActivityForResultNeedLogin(
      activity.getActivity(), QuestionActivity.class, bundle, 0);
    // Closing right after the launch takes this screen off the back stack, so pressing back from
    // the redo screen does not return here.
    activity.finish();
  }
}
