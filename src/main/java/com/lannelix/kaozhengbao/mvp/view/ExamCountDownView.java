/*
 * View callbacks for an exam countdown: a day-count update and a status-driven display.
 */
package com.lannelix.kaozhengbao.mvp.view;

public interface ExamCountDownView {
    void onCountDownDayChanged(int days);

    void showCountDownView(int status);
}
