/*
 * Opens the single-question screen for the tapped search result. It passes the question id, the
 * row position, the keypoint text, the current result count and a flag marking the search page as
 * the origin. It also builds a one-question Exercise from the result's topic, keypoint and unit
 * ids and passes it as JSON, then starts the screen for a result with request code 0.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;
import android.view.View;

import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.QuestionWithKPContent;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class SearchResultClickListener implements View.OnClickListener {
	SearchActivity.SearchResultAdapter adapter;
	QuestionWithKPContent content ;
	int position;

	SearchResultClickListener(SearchActivity.SearchResultAdapter adapter, 
			QuestionWithKPContent content, int position) {
		this.adapter = adapter;
		this.content = content;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("questionId",
				content.getTopic_id());
		bundle.putInt("questionIndex",
				position);
		bundle.putString("kpContent",
				content.getKpContent());
		// The count is read from the result adapter at click time.
		bundle.putInt("questionCount",
				adapter.searchActivity.resultAdapter.getItemCount());
		bundle.putBoolean("isFromSearchPage", true);
		Exercise exercise = new Exercise();
		exercise.setQuestionIds(new int[] { content.getTopic_id() });
		exercise.setKeypointIds(new int[] { content.getKp_id() });
		exercise.setUnitId(content.getUnit_id());
		bundle.putString("exercise",
				exercise.writeJson());
		ActivityUtils.startActivityForResult(adapter.searchActivity.getActivity(),
				SingleQuestionActivity.class, bundle,
				0);
	}
}
