/*
 * Answers the question web view's queries on the single-question feedback screen from the
 * activity's state. The question is sent as JSON built from activity.userQuestion, and keypoint
 * text and keypoint-detail clicks go through the activity's analysis panel delegate with its
 * arrayIndex. The page is told it is in solution mode, with the parse collapsed, an empty user
 * answer and nothing checked.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;

class QuestionFeedbackWebDelegate extends
		QuestionWebView.QuestionFeedbackDelegate {
	SingleQuestionFeedbackActivity activity;

	QuestionFeedbackWebDelegate(SingleQuestionFeedbackActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onAnswerChanged(String answerJson) {

    }
    @Override
	public int getArrayIndex() {
		return activity.arrayIndex;
	}

	@Override
	public String getQuestion() {
		return activity.userQuestion.writeJson();
	}

	@Override
	public String getKeypoint() {
		return activity.analysisPanelDelegate
				.getKeypointContent(activity.arrayIndex);
	}

	@Override
	public String getUserAnswer() {
		return "";
	}

	@Override
	public int isParseExpanded() {
		return 0;
	}

	@Override
	public int isSolution() {
		return 1;
	}

	@Override
	public int getQuestionCount() {
		return activity.questionCount;
	}

	@Override
	public int isNightMode() {
		ThemePlugin.THEME current = ThemePlugin.getInstance().getCurrentTheme();
		// Any theme other than DAY counts as night, so the result is 1.
		return current == ThemePlugin.THEME.DAY ? 0 : 1;
	}

	@Override
	public void onParseExpandedChanged(String isExpanded, String arrayIndex) {
		// The page sends its flags as strings: "1" gives true, "0" gives false, and a non-numeric
		// string throws NumberFormatException. The arrayIndex string is ignored in favor of the
		// activity's index.
		boolean isExpan = Integer.parseInt(isExpanded) > 0 ? true : false;
		activity.analysisPanelDelegate.onAnalysisChecked(activity.arrayIndex,
				isExpan);
	}

	@Override
	public void onDeleteQuestionClicked() {

	}

	@Override
	public String getFeedbackContents() {
		return activity.feedbackContent;
	}

	@Override
	public String getUserHeadImagePath() {
		// The path comes from the avatar file in the local user image cache.
		return UserImageLocalCache.getAvatar().getAbsolutePath();
	}

	@Override
	public int isChecked() {
		return 0;
	}

	@Override
	public void onKeypointDetailClicked() {
		activity.analysisPanelDelegate.onKeypointDetailClicked(activity.arrayIndex);
	}
}
