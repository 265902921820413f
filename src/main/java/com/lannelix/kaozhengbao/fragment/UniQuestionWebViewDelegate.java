/*
 * Supplies a QuestionWebView with content and callbacks for a UniQuestionWebviewFragment. Reads
 * come from the fragment's questionDelegate at the fragment's arrayIndex, and analysis state goes
 * through its analysis panel delegate. Answer changes from the page are not applied here; they are
 * posted as an AnswerChangeTask through UniRuntime. Delete clicks are ignored.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;

class UniQuestionWebViewDelegate extends QuestionWebView.QuestionWebViewDelegate {
    final UniQuestionWebviewFragment fragment;

    UniQuestionWebViewDelegate(UniQuestionWebviewFragment UniQuestionWebviewFragment) {
        super();
        fragment = UniQuestionWebviewFragment;
    }

    @Override
    public int getArrayIndex() {
        return fragment.arrayIndex;
    }

    @Override
    public String getQuestion() {
        return fragment.questionDelegate.getQuestion(fragment.arrayIndex).writeJson();
    }

    @Override
    public String getKeypoint() {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.questionDelegate.getAnalysisPanelDelegate();
        return analysisDelegate.getKeypointContent(fragment.arrayIndex);
    }

    @Override
    public String getUserAnswer() {
        // The stored answer must be a ChoiceAnswer or the cast fails; when there is no usable
        // stored answer, the page gets an empty string.
        ChoiceAnswer answer = (ChoiceAnswer) fragment.applyPendingTheme();
        return answer != null ? answer.getChoice() : "";
    }

    @Override
    public int isParseExpanded() {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.questionDelegate.getAnalysisPanelDelegate();
        return analysisDelegate.getAnalysisChecked(fragment.arrayIndex);
    }

    @Override
    public int isSolution() {
        return fragment.questionDelegate.isSolution() ? 1 : 0;
    }

    @Override
    public int getQuestionCount() {
        return fragment.questionDelegate.getQuestionCount();
    }

    @Override
    public int isNightMode() {
        return (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) ? 0 : 1;
    }
    @Override
    public void onParseExpandedChanged(String arrayIndex, String isChecked) {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.questionDelegate.getAnalysisPanelDelegate();
        // Only the sign of the parsed first argument matters: "2" gives true and "0" gives false;
        // the second argument is not read.
        int index = Integer.parseInt(arrayIndex);
        analysisDelegate.onAnalysisChecked(fragment.arrayIndex, (index > 0));
    }

    @Override
    public void onDeleteQuestionClicked() {
    }

    @Override
    public int isChecked() {
        return fragment.questionDelegate.isChecked(getArrayIndex());
    }

    @Override
    public void onKeypointDetailClicked() {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.questionDelegate.getAnalysisPanelDelegate();
        analysisDelegate.onKeypointDetailClicked(getArrayIndex());
    }

    @Override
    public void onAnswerChanged(String answer) {
        // Posting hands the delegate call to UniRuntime's runnable queue instead of calling the
        // question delegate directly here.
        UniRuntime.getInstance().postRunnable(new AnswerChangeTask(this, answer));
    }
    
}
