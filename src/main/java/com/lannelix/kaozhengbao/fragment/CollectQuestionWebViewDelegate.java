/*
 * Supplies a QuestionWebView with content for a CollectQuestionFragment, reading the question,
 * keypoint and analysis state from the fragment's delegate at the fragment's arrayIndex. The page
 * is always shown as a solution with no user answer and as unchecked, and answer changes from the
 * page are ignored. Parse-expand and keypoint-detail events go to the analysis panel delegate, and
 * delete clicks go to the wrong-question index delegate.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;
import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class CollectQuestionWebViewDelegate extends QuestionWebView.QuestionWebViewDelegate {
    final CollectQuestionFragment fragment;

    CollectQuestionWebViewDelegate(CollectQuestionFragment wrongQuestionFragment) {
        super();
        fragment = wrongQuestionFragment;
    }
    @Override
    public int getArrayIndex() {
        return fragment.arrayIndex;
    }

    @Override
    public String getQuestion() {
        // Serializes the question to JSON for the page, so the delegate must return a non-null
        // question for this index.
        return fragment.delegate.getQuestion(fragment.arrayIndex).writeJson();
    }

    @Override
    public String getKeypoint() {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.delegate.getAnalysisPanelDelegate();
        return analysisDelegate.getKeypointContent(fragment.arrayIndex);
    }

    @Override
    public String getUserAnswer() {
        return "";
    }

    @Override
    public int isParseExpanded() {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.delegate.getAnalysisPanelDelegate();
        return analysisDelegate.getAnalysisChecked(fragment.arrayIndex);
    }

    @Override
    public int isSolution() {
        return 1;
    }

    @Override
    public int getQuestionCount() {
        return fragment.delegate.getQuestionCount();
    }

    @Override
    public int isNightMode() {
        // Any theme other than DAY counts as night and gives 1.
        return (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) ? 0 : 1;
    }
    @Override
    public void onParseExpandedChanged(String arrayIndex, String isChecked) {
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.delegate.getAnalysisPanelDelegate();
        // The first argument is parsed only to pick the flag: "1" gives true, "0" gives false, and
        // a non-numeric string throws NumberFormatException; the position passed on is always the
        // fragment's own arrayIndex.
        int index = Integer.parseInt(arrayIndex);
        analysisDelegate.onAnalysisChecked(fragment.arrayIndex, (index > 0));
    }

    @Override
    public void onDeleteQuestionClicked() {
        // The cast requires the fragment's index delegate to be a WrongQuestionIndexDelegate; any
        // other type throws ClassCastException.
        WrongQuestionIndexView.WrongQuestionIndexDelegate wrongQuestionIndexDelegate = 
            ((WrongQuestionIndexView.WrongQuestionIndexDelegate) fragment.delegate.getQuestionIndexDelegate());
        wrongQuestionIndexDelegate.onDeleteWrongQuestionClicked();
        
    }

    @Override
    public int isChecked() {
        return 0;
    }

    @Override
    public void onKeypointDetailClicked() {
        
        AnalysisPanel.AnalysisPanelDelegate analysisDelegate = fragment.delegate.getAnalysisPanelDelegate();
        analysisDelegate.onKeypointDetailClicked(fragment.arrayIndex);
    }

    @Override
    public void onAnswerChanged(String answer) {
        // do nothing
    }
    
}
