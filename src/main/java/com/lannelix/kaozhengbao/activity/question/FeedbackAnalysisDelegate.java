/*
 * Supplies the analysis panel of the single-question feedback screen with data from the activity's
 * current question. The keypoint text and keypoint id are both read from activity.userQuestion, so
 * that field must be set before the panel queries them. Every arrayIndex argument is ignored,
 * collect and analysis state are reported as 0, and the check and feedback callbacks do nothing.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.portal.SingleKeypointDetailActivity;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class FeedbackAnalysisDelegate extends
		AnalysisPanel.AnalysisPanelDelegate {

	SingleQuestionFeedbackActivity activity;

	FeedbackAnalysisDelegate(SingleQuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCollectChecked(int arrayIndex, boolean checked) {
	}

	@Override
	public void onAnalysisChecked(int arrayIndex, boolean checked) {
	}

	@Override
	public String getKeypointContent(int arrayIndex) {
		FCLog.d(this, "kpContent:" + activity.userQuestion.getKpContent());
		return activity.userQuestion.getKpContent();
	}

	@Override
	public int getCollected(int arrayIndex) {
		return 0;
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
		// Opens the keypoint detail screen with the question's keypoint id stored under the key
		// kpId.
		Bundle bundle = new Bundle();
		bundle.putInt("kpId",
				activity.userQuestion.getKp_id());
		ActivityUtils.toActivity(activity.getActivity(),
				SingleKeypointDetailActivity.class, bundle);
	}
}
