/*
 * Manages a subject's exam countdown by asking the countdown model for the stored exam time and
 * posting the results as EventBus events instead of calling a view. Loads from startCountDown and
 * onResume come back to onLoaded as show events. setCountDown saves a time and then runs
 * refreshTime, whose CountdownChangedListener posts a changed event. A one-shot Timer fires at the
 * next midnight to refresh the subject id that was stored last.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.kaozhengbao.mvp.event.CountdownEvent;
import com.lannelix.kaozhengbao.mvp.model.ISubjectCountDownModel;
import com.lannelix.kaozhengbao.mvp.model.ISubjectCountDownModelImpl;
import com.lannelix.kaozhengbao.mvp.model.LoadCountDownListener;
import com.lannelix.kaozhengbao.util.ExamTimeUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ILoadCountDownPresenterImpl implements LoadCountDownListener,
		ILoadCountDownPresenter {
	/**
	 * Holds the last subject id given to most entry points; TimerRefreshTask reads it when the
	 * timer fires.
	 */
	int subjectId;
	Timer timer;
	private ISubjectCountDownModel countDownModel;
	public ILoadCountDownPresenterImpl() {
		countDownModel = new ISubjectCountDownModelImpl();
		scheduleMidnightRefresh();
	}

	private void scheduleMidnightRefresh() {
		TimerTask task = new TimerRefreshTask(this);
		// The lenient Calendar turns hour 24 into 00:00 of the next day, so a call at 15:30 today
		// schedules the task for midnight tonight.
		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DATE), 24, 0, 0);

		Date time = today.getTime();
		timer = new Timer();
		timer.schedule(task, time);

	}

	@Override
	public void startCountDown(int subjectId) {
		this.subjectId = subjectId;
		countDownModel.loadCountDown(subjectId, this);
	}

	@Override
	public void stopCountDown(int subjectId) {
		this.subjectId = subjectId;
		// A cancelled Timer accepts no more tasks, and only the constructor schedules one.
		timer.cancel();
		timer.purge();
	}

	@Override
	public void onResume(int subjectId) {
		this.subjectId = subjectId;
		countDownModel.loadCountDown(subjectId, this);
	}

	@Override
	public void onLoaded(int subjectId, long examTime) {
		int currentDay = ExamTimeUtil.getDay(examTime);
		EventBus.getDefault().post(new CountdownEvent.OnShowCountdownEvent(currentDay,examTime));
	}

	@Override
	public void onLoadError() {
	}

	@Override
	public void setCountDown(int subjectId, long examTime) {
		this.subjectId = subjectId;
		countDownModel.setCountDown(subjectId, examTime, new RefreshOnUpdateListener(this, subjectId));
	}

	@Override
	public void onResetTime(int subjectId) {
		EventBus.getDefault().post(new CountdownEvent.OnResetCountDownTimeEvent(subjectId));
	}

	@Override
	public void refreshTime(int subjectId) {
		this.subjectId = subjectId;
		countDownModel.loadCountDown(subjectId, new CountdownChangedListener(this));
	}

	@Override
	public void getTime(int subjectId) {
		countDownModel.getCountDownTime(subjectId, new ExamTimeQueryListener(this));
	}
}
