/*
 * Timer task that, when it runs, refreshes the countdown for whichever subject id the presenter
 * recorded last.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import java.util.TimerTask;

class TimerRefreshTask extends TimerTask {
	final ILoadCountDownPresenterImpl presenter;
	TimerRefreshTask(ILoadCountDownPresenterImpl presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void run() {
		presenter.refreshTime(presenter.subjectId);
	}
}
