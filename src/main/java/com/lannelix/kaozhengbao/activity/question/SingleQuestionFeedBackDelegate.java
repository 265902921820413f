/*
 * Handles the collect/feedback bar on the single-question screen. A feedback click opens
 * FeedbackDialog with the current topic id and a second argument of 1. A collect click goes to the
 * activity's submitUserAnswer with the topic and keypoint ids and the new state, and redo does
 * nothing.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;

class SingleQuestionFeedBackDelegate extends
        CollectFeedBackBar.CollectFeedBackDelegate {
	SingleQuestionActivity activity;

	SingleQuestionFeedBackDelegate(SingleQuestionActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onFeedBackBtnClicked() {
        activity.mContextDelegate.showDialog(FeedbackDialog.class,
                FeedbackDialog.newBundle(activity.userQuestion.getTopic_id(),
                        1));

    }

    @Override
    public void onRedoBtnClicked() {

    }

    @Override
    public void onCollectQuestionBtnClicked(boolean collected) {
        activity.submitUserAnswer(activity.userQuestion.getTopic_id(),
                activity.userQuestion.getKp_id(), collected);
    }
}
