/*
 * Serves a question web view's queries and events for one wrong-question page. Each call reads the
 * owning fragment's arrayIndex at call time, so the page always reflects whatever index the
 * fragment currently holds. Question JSON, keypoint text, analysis expansion state and question
 * count come from the fragment's delegate and its analysis panel delegate, and user events go back
 * to the same objects. Solution mode is fixed at 1 and the checked flag at 0, while night mode
 * follows the current theme.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.ui.question.QuestionWebView;
import com.lannelix.kaozhengbao.ui.question.WrongQuestionIndexView;

class WrongQuestionWebViewDelegate extends QuestionWebView.QuestionWebViewDelegate {

    final WrongQuestionFragment fragment;

    WrongQuestionWebViewDelegate(WrongQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerChanged(String answer) {

    }

    @Override
    public int getArrayIndex() {
        FCLog.d(this, "arrayIndex----->" + fragment.arrayIndex);
        return fragment.arrayIndex;
    }

    @Override
    public String getQuestion() {
        FCLog.d(this, "question----->" + fragment.delegate.getQuestion(fragment.arrayIndex).writeJson());
        return fragment.delegate.getQuestion(fragment.arrayIndex).writeJson();
    }

    @Override
    public String getKeypoint() {
        return fragment.delegate.getAnalysisPanelDelegate().getKeypointContent(fragment.arrayIndex);
    }

    @Override
    public String getUserAnswer() {
        // The object returned by applyPendingTheme is cast to ChoiceAnswer, so any other non-null
        // type throws ClassCastException. A null result yields the empty string instead of a
        // choice.
        ChoiceAnswer chosenAnswer = (ChoiceAnswer)fragment.applyPendingTheme();
        String choice = "";
        if(null != chosenAnswer) {
            choice = chosenAnswer.getChoice();
        }
        return choice;
    }

    /**
     * 解析是否展开
     */
    @Override
    public int isParseExpanded() {
        return fragment.delegate.getAnalysisPanelDelegate().getAnalysisChecked(fragment.arrayIndex);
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
    public int isChecked() {
        return 0;
    }

    @Override
    public int isNightMode() {
        // Only the DAY theme maps to 0. Every other theme reports 1.
        return ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY ? 0 : 1;
    }

    @Override
    public void onParseExpandedChanged(String position, String checked) {
        // The position string is parsed as an int, and any value above zero is passed as the
        // checked state. For example, "1" expands the panel and "0" collapses it. Non-numeric text
        // throws NumberFormatException.
        int parsePosition = Integer.parseInt(position);
        fragment.delegate.getAnalysisPanelDelegate().onAnalysisChecked(fragment.arrayIndex, parsePosition > 0);
    }

    @Override
    public void onKeypointDetailClicked() {
        fragment.delegate.getAnalysisPanelDelegate().onKeypointDetailClicked(fragment.arrayIndex);
    }

    /**
     * The fragment's question index delegate must be a WrongQuestionIndexDelegate, or this cast
     * throws ClassCastException.
     */
    @Override
    public void onDeleteQuestionClicked() {
        ((WrongQuestionIndexView.WrongQuestionIndexDelegate)fragment.delegate.getQuestionIndexDelegate()).onDeleteWrongQuestionClicked();
    }
}
