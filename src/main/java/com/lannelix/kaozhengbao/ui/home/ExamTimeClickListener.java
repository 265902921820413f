/*
 * Turns a tap on the exam-time area into a bus event, so the header view itself never handles it.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.view.View;

import com.lannelix.kaozhengbao.mvp.event.SetExamClickTimeEvent;

import de.greenrobot.event.EventBus;

class ExamTimeClickListener implements View.OnClickListener {
	final TopHomeListHeaderView headerView;

	ExamTimeClickListener(TopHomeListHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		// Posts a new event with no payload on the default bus; subscribers decide what happens
		// next.
		EventBus.getDefault().post(new SetExamClickTimeEvent());
	}
}
