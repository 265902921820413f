/*
 * Serves the web-view question fragments from QuestionActivity state. Questions come by position
 * from userQuestions, and answer changes go back to changeAnswer. The question count is the number
 * of question ids in the exercise, and the checked state depends on the exercise mode. Optional,
 * solution mode and the page URL are fixed values.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.AppConfig;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ExerciseWrapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.UniQuestionWebviewFragment;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;

class QuestionWebDelegate extends UniQuestionWebviewFragment.QuestionFragmentDelegate {

    final QuestionActivity activity;

    QuestionWebDelegate(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isOptional(int pos) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserQuestion getQuestion(int position) {
        // A missing question gives null, which is returned unchanged without adding an answer.
        UserQuestion uq = activity.userQuestions.get(position);
        FCLog.d(this, "location:" + position + "  question:"
                + (uq == null ? null : uq.writeJson()));
        // When the config reports not online, the correct-answer label and the answer worked out
        // from the options through getAnswer and getWrongAnswer are appended to the title. The
        // test for the label is made on the parse text.
        if (uq != null && AppConfig.getInstace().isNotOnline()) {//加上答案
            if (!uq.getParse().contains("正确答案:")) {
                uq.setTitle(uq.getTitle()
                        + "\n正确答案:"
                        + activity.getWrongAnswer(activity
                        .getAnswer(uq.getOptions())));
            }
        }
        return uq;
    }

    @Override
    public int getCurrentArrayIndex() {
        return activity.getCurrentPageArrayIndex();
    }

    @Override
    public ExerciseWrapper getExerciseWrapper() {
        return activity.getExerciseWrapper();
    }


    @Override
    public void onAnswerChanged(int paramInt, Answer paramAnswer) {
        activity.changeAnswer(paramInt, paramAnswer);

    }

    @Override
    public AnalysisPanel.AnalysisPanelDelegate getAnalysisPanelDelegate() {
        return activity.analysisPanelDelegate;
    }

    @Override
    public boolean isSolution() {
        return false;
    }

    @Override
    public String getWebJsUrl() {
        // Questions are rendered by the index.html bundled in the app's assets.
        return "file:///android_asset/index.html";
    }

    @Override
    public int getQuestionCount() {
        return activity.exercise.getQuestionIds().length;
    }


    @Override
    public int isChecked(int arrayIndex) {
        // Mode 0 always reports 0. Other modes report the isChecked flag stored in the exercise's
        // user answers at that index.
        return activity.exerciseMode.getMode() == 0 ? 0
                : activity.exercise.getUserAnswers().get(arrayIndex).getIsChecked();
    }
}
