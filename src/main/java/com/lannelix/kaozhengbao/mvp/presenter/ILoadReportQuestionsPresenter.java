/*
 * Presenter contract for showing a set of report questions in a view.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface ILoadReportQuestionsPresenter {
	void loadReportQuestions();
}
