/*
 * Presenter contract for asking the status of one subject by id.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface IGetSubjectStatusPresenter {
	public void get(int subjectId);
}
