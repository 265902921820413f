/*
 * Takes the result of a countdown reload started by the presenter's refreshTime and posts it on
 * the default EventBus as a changed-countdown event with the day count, subject id and exam time.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.event.CountdownEvent;
import com.lannelix.kaozhengbao.mvp.model.LoadCountDownListener;
import com.lannelix.kaozhengbao.util.ExamTimeUtil;

import de.greenrobot.event.EventBus;

class CountdownChangedListener implements LoadCountDownListener {
	final ILoadCountDownPresenterImpl presenter;
	CountdownChangedListener(ILoadCountDownPresenterImpl presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void onLoaded(int subjectId, long examTime) {
		// The day count comes from the stored exam timestamp through ExamTimeUtil.getDay.
		int currentDay = ExamTimeUtil.getDay(examTime);
		EventBus.getDefault().post(new CountdownEvent.OnCountdownChangedEvent(currentDay,subjectId,examTime));
	}

	/**
	 * Load failures and resets post nothing, so subscribers get no event for them.
	 */
	@Override
	public void onLoadError() {
		
	}

	@Override
	public void onResetTime(int subjectId) {
		
	}


}
