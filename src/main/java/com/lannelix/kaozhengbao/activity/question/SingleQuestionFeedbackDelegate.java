/*
 * Handles the collect/feedback bar on the single-question feedback screen. Before it opens
 * FeedbackDialog for the current topic, it sets the dialog's static broadcast flag to 1, and that
 * field is shared by every dialog instance. A collect click goes to the activity's
 * submitUserAnswer with the topic and keypoint ids, and redo does nothing.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.CollectFeedBackBar;

class SingleQuestionFeedbackDelegate extends
		CollectFeedBackBar.CollectFeedBackDelegate {
	SingleQuestionFeedbackActivity activity;

	SingleQuestionFeedbackDelegate(SingleQuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeedBackBtnClicked() {
		FeedbackDialog.SEND_FEEDBACK_BROADCAST_RECEVER_FLAG = 1;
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
