/*
 * On any click of the attached view, loads the feedback list again by calling the activity's
 * loadFeedback.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.view.View;

class FeedbackListClickListener implements View.OnClickListener {
    final QuestionFeedbackListActivity activity;
    FeedbackListClickListener(QuestionFeedbackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.loadFeedback();
    }
}
