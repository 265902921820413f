/*
 * Click handler for one row of the wrong-question list. It opens SingleQuestionFeedbackActivity
 * with the row's position, the list size, the question as JSON and a fixed title.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;
import android.view.View;

import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class QuestionDetailClickListener implements View.OnClickListener {

  final UserQuestion question;
  final int arrayIndex;
  final WrongQuestionListActivity.WrongQuestionAdapter adapter;

  QuestionDetailClickListener(
      WrongQuestionListActivity.WrongQuestionAdapter adapter, int arrayIndex, UserQuestion question) {
    this.adapter = adapter;
    this.arrayIndex = arrayIndex;
    this.question = question;
  }

  @Override
  public void onClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putInt("arrayIndex", arrayIndex);
    // The count is read from the adapter at click time, not when the listener is created, so rows
    // added or removed since binding are counted.
    bundle.putInt("questionCount", adapter.getItemCount());
    // The question travels as a JSON string from writeJson, so the receiving screen has to rebuild
    // it from text.
    bundle.putString("userQuestion", question.writeJson());
    bundle.putString("title", "试题详情");
    // Started for a result with request code 0 from the activity held by the adapter.
    ActivityUtils.startActivityForResult(
        adapter.activity.getActivity(), SingleQuestionFeedbackActivity.class, bundle, 0);
  }
}
