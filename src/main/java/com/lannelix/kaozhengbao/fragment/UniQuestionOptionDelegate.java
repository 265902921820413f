/*
 * Option panel delegate for a UniQuestionFragment that wraps the selected option indexes in a
 * ChoiceAnswer and reports it to the fragment's delegate under its arrayIndex.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.ui.question.OptionPanel;

class UniQuestionOptionDelegate extends OptionPanel.OptionPanelDelegate {
    final UniQuestionFragment fragment;

    UniQuestionOptionDelegate(UniQuestionFragment UniQuestionFragment) {
        fragment = UniQuestionFragment;
    }

    @Override
    public void onAnswerChange(int[] answers) {
        fragment.delegate.onAnswerChanged(fragment.arrayIndex, new ChoiceAnswer(answers));
    }

}
