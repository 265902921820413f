/*
 * Load outcome: onLoaded when the stored time is nonzero, onResetTime when it is 0, and
 * onLoadError when the task fails to start.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface LoadCountDownListener {

    public void onLoaded(int subjectId, long countDownTime);

    public void onLoadError();

    public void onResetTime(int subjectId);
}
