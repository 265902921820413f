/*
 * Presenter contract for loading the teachers of one subject by id.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface ILoadTeachersPresenter {
	void loadTeacher(int subId);
}
