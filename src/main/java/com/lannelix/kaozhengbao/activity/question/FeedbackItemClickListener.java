/*
 * Opens the single-question feedback screen for one row of the feedback list, started for a result
 * with request code 0. The bundle carries the row index, the total item count, the question as
 * JSON, a title and that question's feedback contents as a JSON array.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;
import android.view.View;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class FeedbackItemClickListener implements View.OnClickListener {
    final QuestionFeedbackListActivity.FeedbackAdapter adapter;
    final int index;
    final UserQuestion question;
    FeedbackItemClickListener(QuestionFeedbackListActivity.FeedbackAdapter adapter, int index, UserQuestion question) {
        this.adapter = adapter;
        this.index = index;
        this.question = question;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("arrayIndex", index);
        bundle.putInt("questionCount", adapter.getItemCount());
        bundle.putString("userQuestion", question.writeJson());
        bundle.putString("title", "试题详情");
        // Feedback contents are read from the activity's feedbackWrapper at the row's index, so
        // row order must match the order of the wrapper's feedback array.
        bundle.putString("feedbackContent", JsonMapper.arrayToJson(adapter.activity.feedbackWrapper.getQuestionFeedbacks()[index].getFeedbackContents()));
        ActivityUtils.startActivityForResult(adapter.activity.getActivity(),
                SingleQuestionFeedbackActivity.class,
                bundle, 0);
    }
}
