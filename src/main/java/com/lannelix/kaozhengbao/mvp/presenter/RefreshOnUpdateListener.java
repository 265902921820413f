/*
 * After the countdown model saves a new exam time, this runs the presenter's refreshTime for the
 * subject captured at construction, which ends in a changed-countdown event.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.model.InsertOrUpdateDataListener;

class RefreshOnUpdateListener implements InsertOrUpdateDataListener {

	final int subjectId;
	final ILoadCountDownPresenterImpl presenter;
	RefreshOnUpdateListener(ILoadCountDownPresenterImpl presenter, int subjectId){
		this.presenter = presenter;
		this.subjectId = subjectId;
	}
	
	@Override
	public void onUpdateSuccess() {
		presenter.refreshTime(subjectId);
	}

}
