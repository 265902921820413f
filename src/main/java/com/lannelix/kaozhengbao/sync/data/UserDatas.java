/*
 * Carries a user's synced data under short JSON keys: a data version plus collected questions,
 * wrong questions and key points. Wrong questions are held in the nested wire form, where the
 * answer is a plain string under user_answer. The accessors convert between that form and the
 * app's UserWrongQuestion model, whose answer is a UserAnswer wrapping a ChoiceAnswer. The getter
 * builds new model objects on each call, and the setter replaces the stored array with new wire
 * objects.
 */
package com.lannelix.kaozhengbao.sync.data;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.google.gson.annotations.SerializedName;

public class UserDatas extends BaseData {
    @SerializedName("user_data_version")
    private int                   userDataVersion;
    @SerializedName("ucq")
    private UserCollectQuestion[] userCollectQuestions;
    /**
     * The field's type is the nested UserWrongQuestion, not the model class with the same simple
     * name, which is why the accessors write that class out in full.
     */
    @SerializedName("uwq")
    private UserWrongQuestion[]   userWrongQuestions;
    @SerializedName("ukp")
    private UserKeyPoint[]        userKeyPoints;

    public int getUserDataVersion() {
        return userDataVersion;
    }

    public void setUserDataVersion(int userDataVersion) {
        this.userDataVersion = userDataVersion;
    }

    /**
     * The stored array must be non-null because its length is read first, and the result keeps the
     * same length and order. Each choice string becomes ChoiceAnswer.choice inside a new
     * UserAnswer, so the setter turns it back into the same string.
     */
    public com.lannelix.kaozhengbao.data.question.UserWrongQuestion[] getUserWrongQuestions() {
        com.lannelix.kaozhengbao.data.question.UserWrongQuestion[] resultUserWrongQuestions = new com.lannelix.kaozhengbao.data.question.UserWrongQuestion[userWrongQuestions.length];
        int index = 0;
        for (UserWrongQuestion userWrongQuestion : userWrongQuestions) {
            com.lannelix.kaozhengbao.data.question.UserWrongQuestion resultWrongQuestion = new com.lannelix.kaozhengbao.data.question.UserWrongQuestion();
            resultWrongQuestion.setKpId(userWrongQuestion.getKpId());
            resultWrongQuestion.setQuestionId(userWrongQuestion.getQuestionId());
            resultWrongQuestion.setSubjectId(userWrongQuestion.getSubjectId());
            resultWrongQuestion.setUnitId(userWrongQuestion.getUnitId());
            UserAnswer userAnswer = new UserAnswer();
            ChoiceAnswer choiceAnswer = new ChoiceAnswer();
            choiceAnswer.setChoice(userWrongQuestion.getUserAnswer());
            userAnswer.setAnswer(choiceAnswer);
            resultWrongQuestion.setUserAnswer(userAnswer);
            resultUserWrongQuestions[index] = resultWrongQuestion;
            index++;
        }
        return resultUserWrongQuestions;
    }

    public void setUserWrongQuestions(com.lannelix.kaozhengbao.data.question.UserWrongQuestion[] userWrongQuestions) {
        this.userWrongQuestions = new UserWrongQuestion[userWrongQuestions.length];
        int index = 0;
        for (com.lannelix.kaozhengbao.data.question.UserWrongQuestion userWrongQuestion : userWrongQuestions) {
            UserWrongQuestion resultWrongQuestion = new UserWrongQuestion();
            resultWrongQuestion.setKpId(userWrongQuestion.getKpId());
            resultWrongQuestion.setQuestionId(userWrongQuestion.getQuestionId());
            resultWrongQuestion.setSubjectId(userWrongQuestion.getSubjectId());
            resultWrongQuestion.setUnitId(userWrongQuestion.getUnitId());
            // Every model answer must hold a ChoiceAnswer, because any other answer type fails
            // this cast, and a null user answer fails the call.
            resultWrongQuestion.setUserAnswer(((ChoiceAnswer) userWrongQuestion.getUserAnswer().getAnswer()).getChoice());
            this.userWrongQuestions[index] = resultWrongQuestion;
            index++;
        }

    }

    public UserCollectQuestion[] getUserCollectQuestions() {
        return userCollectQuestions;
    }

    public void setUserCollectQuestions(UserCollectQuestion[] userCollectQuestions) {
        this.userCollectQuestions = userCollectQuestions;
    }

    public UserKeyPoint[] getUserKeyPoints() {
        return userKeyPoints;
    }

    public void setUserKeyPoints(UserKeyPoint[] userKeyPoints) {
        this.userKeyPoints = userKeyPoints;
    }

    /**
     * The flat wire form of a wrong question, where the user's answer is a plain choice string;
     * only that field has an explicit JSON name.
     */
    public static class UserWrongQuestion extends BaseData {
        private int    questionId;
        private int    subjectId;
        private int    unitId;
        @SerializedName("user_answer")
        private String userAnswer;
        private int    kpId;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getUnitId() {
            return unitId;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public int getKpId() {
            return kpId;
        }

        public void setKpId(int kpId) {
            this.kpId = kpId;
        }
    }
}
