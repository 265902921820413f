/*
 * Answer card shown over the question pages. It inflates its own layout with a back bar titled for
 * the card and installs a back-press callback once the activity exists. After an item is picked,
 * it triggers the activity's back press. setReportMode stores the submitted question types and
 * refreshes the inherited grid adapter on the UI thread.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

public class QuestionAnswerCardFragment extends AnswerCardFragment {

	@ViewId(R.id.titleBar)
	private BackBar titleBar;
	@ViewId(R.id.container)
	private LinearLayout container;

	@Override
	protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_fragment_question_answer_card, container, false);
	}
	@Override
	protected void afterViewsInflate() {
		titleBar.setTitle("答题卡");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Back presses are routed to an AnswerCardBackPressedCallback that receives this fragment.
		mContextDelegate.registerOnBackPressedCallback(new AnswerCardBackPressedCallback(this));
	}

	/**
	 * Question types of the submitted exercise; set once the report page is shown.
	 */
	int[] reportQuestionTypes;

	/**
	 * Puts the card in report mode after submit. May be called off the UI thread, so the grid
	 * refresh is posted.
	 */
	public void setReportMode(int[] questionTypes) {
		reportQuestionTypes = questionTypes;
		UniRuntime.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				// If the grid adapter has not been built yet, the refresh is skipped and the types
				// simply stay stored in the field.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Removes this fragment from the activity's support fragment manager in a new transaction.
	 */
	final void applyPendingTheme() {
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	protected void onAnswerCardItemSelected() {
		super.onAnswerCardItemSelected();
		// Exceptions from the back press are logged rather than passed up, so selecting an item
		// does not propagate them to the caller.
		try {
			getActivity().onBackPressed();
		} catch (Exception e) {
			FCLog.e(this, e);
		}
	}
}
