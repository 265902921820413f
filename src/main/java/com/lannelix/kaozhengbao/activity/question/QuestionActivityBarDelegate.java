/*
 * Forwards question bar events to the question activity: answer card and submit go straight
 * through, and the mode button flips between modes 0 and 1.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.bar.QuestionBar;

class QuestionActivityBarDelegate extends QuestionBar.QuestionBarDelegate {

    final QuestionActivity activity;

    QuestionActivityBarDelegate(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswerCardClicked() {
        activity.showAnswerCard();
    }

    @Override
    public void onSubmitExerciseButtonClicked() {
        activity.submitExercise();
    }

    @Override
    public void onChangeModeClicked() {
        // Mode 1 switches to 0, and any other mode, such as 0, switches to 1.
        if(activity.exerciseMode.getMode() == 1){
            activity.onChangeModeClicked(0);
        }else{
            activity.onChangeModeClicked(1);
        }
    }

}
