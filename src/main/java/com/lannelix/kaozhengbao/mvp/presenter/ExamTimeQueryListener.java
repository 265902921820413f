/*
 * Forwards the exam time returned by the presenter's getTime query to EventBus subscribers as a
 * queried-time event, so views get it without holding the presenter.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.event.CountdownEvent;
import com.lannelix.kaozhengbao.mvp.model.GetTimeListener;

import de.greenrobot.event.EventBus;

class ExamTimeQueryListener implements GetTimeListener {
	final ILoadCountDownPresenterImpl presenter;
	ExamTimeQueryListener(ILoadCountDownPresenterImpl presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void onSuccess(long examTime) {
		EventBus.getDefault().post(new CountdownEvent.OnExamTimeQueryedEvent(examTime));
	}
	
}
