/*
 * Drives the analysis panel on the single-question screen from the activity's current question.
 * Collect toggles go to the activity's submitUserAnswer with the topic and keypoint ids and the
 * new state. The collected flag and keypoint id come from userQuestion, and the keypoint text
 * comes from activity.kpContent. arrayIndex is not used, and analysis state is always 0.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;

import com.lannelix.kaozhengbao.activity.portal.SingleKeypointDetailActivity;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class SingleQuestionAnalysisDelegate extends
		AnalysisPanel.AnalysisPanelDelegate {

	SingleQuestionActivity activity;

	SingleQuestionAnalysisDelegate(SingleQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCollectChecked(int arrayIndex, boolean checked) {
		activity.submitUserAnswer(activity.userQuestion.getTopic_id(),
				activity.userQuestion.getKp_id(), checked);
	}

	@Override
	public void onAnalysisChecked(int arrayIndex, boolean checked) {
	}

	@Override
	public String getKeypointContent(int arrayIndex) {
		return activity.kpContent;
	}

	@Override
	public int getCollected(int arrayIndex) {
		return activity.userQuestion.getIsCollected();
	}

	@Override
	public int getAnalysisChecked(int arrayIndex) {
		return 0;
	}

	@Override
	public void onFeedbackClicked(int arrayIndex) {
	}

	@Override
	public void onKeypointDetailClicked(int arrayIndex) {
		Bundle bundle = new Bundle();
		// The keypoint detail screen receives the keypoint id under the key kpId.
		bundle.putInt("kpId", activity.userQuestion.getKp_id());
		ActivityUtils.toActivity(activity.getActivity(),
				SingleKeypointDetailActivity.class, bundle);
	}
}
