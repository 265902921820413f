/*
 * Supplies the question web view fragment on the single-question screen. Every array index maps to
 * the activity's one userQuestion, and the current index is the activity's questionIndex. The
 * fragment runs in solution mode with nothing optional or checked, and answer changes are ignored.
 * The page loads a bundled asset HTML file.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;

class SingleQuestionFragmentDelegate extends
		UniQuestionWebviewFragment.QuestionFragmentDelegate {
	SingleQuestionActivity activity;

	SingleQuestionFragmentDelegate(SingleQuestionActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onAnswerChanged(int arrayIndex, Answer answer) {

    }
    @Override
    public boolean isOptional(int arrayIndex) {
        return false;
    }

    @Override
	public UserQuestion getQuestion(int arrayIndex) {
		return activity.userQuestion;
	}

	@Override
	public ExerciseWrapper getExerciseWrapper() {
		return activity.getExerciseWrapper();
	}

	@Override
	public int getCurrentArrayIndex() {
		return activity.questionIndex;
	}

	@Override
	public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
		return activity.analysisPanelDelegate;
	}

	@Override
	public boolean isSolution() {
		return true;
	}

	@Override
	public String getWebJsUrl() {
		return "file:///android_asset/indexBaoGao.html";
	}

	@Override
	public int getQuestionCount() {
		// The extra is read again on each call; if there is no questionCount extra, Bundle.getInt
		// returns 0.
		return activity.getIntent().getExtras().getInt("questionCount");
	}

	@Override
	public int isChecked(int arrayIndex) {
		return 0;
	}
}
