/*
 * Runnable posted by UniQuestionWebViewDelegate.onAnswerChanged that turns the answer string into
 * a ChoiceAnswer via AnswerUtils.toInt and reports it to the question delegate under the
 * fragment's arrayIndex.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.util.AnswerUtils;

class AnswerChangeTask implements Runnable {
    final UniQuestionWebViewDelegate delegate;
    final String answer;

    AnswerChangeTask(UniQuestionWebViewDelegate delegate, String answer) {
        this.delegate = delegate;
        this.answer = answer;
    }

    @Override
    public void run() {
        delegate.fragment.questionDelegate.onAnswerChanged(delegate.fragment.arrayIndex, 
                                            new ChoiceAnswer(AnswerUtils.toInt(answer)));
        
    }

}
