/*
 * Carries the user's question feedback entries as an array of
 * UserFeedbackQuestionWrapper.QuestionFeedback. The array is null until it is set or filled.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;

public class GetQuestionFeedbackResult extends BaseData {
    private UserFeedbackQuestionWrapper.QuestionFeedback[] questionFeedbacks;

    public UserFeedbackQuestionWrapper.QuestionFeedback[] getQuestionFeedbacks() {
        return questionFeedbacks;
    }

    public void setQuestionFeedbacks(UserFeedbackQuestionWrapper.QuestionFeedback[] questionFeedbacks) {
        this.questionFeedbacks = questionFeedbacks;
    }
}
