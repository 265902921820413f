/*
 * One timer tick: adds 1 to the elapsed time, renders the result through the helper's delegate,
 * and posts the tick runnable again after 1000 ms only while onTicked returns true.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.android.common.util.FCLog;

class TimeRenderRunnable implements Runnable {
	TimeHepler.TimerRunner timeRenderer;

	TimeRenderRunnable(TimeHepler.TimerRunner timeRenderer) {
		this.timeRenderer = timeRenderer;
	}

	@Override
	public void run() {
		FCLog.d(this, "renderTime");
		timeRenderer.timeHepler.delegate.renderTime(timeRenderer
				.addElapsedTime(1));
		if (timeRenderer.timeHepler.onTicked()) {
			timeRenderer.handler.postDelayed(timeRenderer.tickRunnable, 1000);
		}
	}
}
