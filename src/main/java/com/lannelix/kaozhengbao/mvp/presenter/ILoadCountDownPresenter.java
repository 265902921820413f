/*
 * Operations on one subject's exam countdown: load, stop, set a new exam time, refresh and query
 * it.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface ILoadCountDownPresenter {
	void startCountDown(int subjectId);
	void stopCountDown(int subjectId);
	void onResume(int subjectId);
	void setCountDown(int subjectId,long examTime);
	void refreshTime(int subjectId);
	void getTime(int subjectId);
}
