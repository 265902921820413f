/*
 * Receives button callbacks from the bottom question bar and forwards each to the owning
 * QuestionActivity. Every per-question action looks up the question id, key-point id or list entry
 * by the activity's current page index, so a callback always acts on the page now showing.
 * Collecting changes the in-memory UserQuestion, broadcasts UpdateAnswerIntent synchronously and
 * then reloads the question; the centre button either schedules an advance or checks the answer.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateAnswerIntent;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.fragment.dialog.FeedbackDialog;
import com.lannelix.kaozhengbao.ui.bar.QuestionBarBottom;

class QuestionBarDelegate extends QuestionBarBottom.QuestionBarBottomDelegate {

    final QuestionActivity activity;

    QuestionBarDelegate(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedBackBtnClicked() {
        // The feedback dialog is built for the current page's question id, with a fixed second
        // argument of 1.
        activity.mContextDelegate.showDialog(FeedbackDialog.class,
                FeedbackDialog.newBundle(activity.getQuestionId(activity.getCurrentPageArrayIndex()), 1));
    }

    @Override
    public void onCollectQuestionBtnClicked(boolean isCollected) {
        // The list element is a UserQuestion, and the updated object is written back at the
        // same index.
        UserQuestion question = activity.userQuestions.get(activity.getCurrentPageArrayIndex());
        question.setIsCollected(isCollected ? 1 : 0);
        activity.userQuestions.set(activity.getCurrentPageArrayIndex(), question);

        activity.mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());
        activity.loadQuestionAsync(activity.getQuestionId(activity.getCurrentPageArrayIndex()),
                activity.getKpId(activity.getCurrentPageArrayIndex()), isCollected);
    }

    @Override
    public void onAnswerCardClicked() {
        activity.showAnswerCard();
    }

    @Override
    public boolean onCenterBtnClicked(boolean autoNext) {
        // Every centre-button press flags unsaved answers first. With autoNext, the advance is
        // posted to run 100 ms later and true is returned at once; otherwise the result of
        // checking the current answer is returned.
        activity.hasUnsavedAnswers = true;
        boolean ret = true;
        if (autoNext)
            UniRuntime.getInstance().postRunnableDelayed(new AdvanceQuestionRunnable(this), 100);
        else
            ret = activity.checkCurrentAnswer();
        return ret;
    }

    @Override
    public void onCommitClicked() {
        activity.submitExercise();
    }

}
