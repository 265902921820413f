/*
 * Handles a successful feedback-list response. A null or empty array shows the empty tip view and
 * stops there. Otherwise the tip is dismissed, the array is wrapped in a new
 * UserFeedbackQuestionWrapper stored on the activity, and a FeedbackLoadTask starts on the
 * wrapper's question ids.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.android.volley.Response;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;

class FeedbackResponseListener implements Response.Listener<UserFeedbackQuestionWrapper.QuestionFeedback[]> {
    final QuestionFeedbackListActivity activity;
    FeedbackResponseListener(QuestionFeedbackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(UserFeedbackQuestionWrapper.QuestionFeedback[] response) {
        showFeedbacks(response);
    }

    public void showFeedbacks(UserFeedbackQuestionWrapper.QuestionFeedback[] response) {
        if(response == null || response.length <= 0) {
            UIUtils.showTipView(activity.container, "当前没有吐槽哦~", "请先吐槽吧", R.drawable.ic_empty_collect);
            return;
        }
        UIUtils.dismissEmptyView(activity.container);
        activity.feedbackWrapper = new UserFeedbackQuestionWrapper();
        activity.feedbackWrapper.setQuestionFeedbacks(response);
        // The ids are boxed because the task takes object parameters, and the inner task class is
        // created through the activity instance.
        activity.new FeedbackLoadTask().execute(CollectionUtils.toBoxed(activity.feedbackWrapper.getQuestionIds()));
    }
}
