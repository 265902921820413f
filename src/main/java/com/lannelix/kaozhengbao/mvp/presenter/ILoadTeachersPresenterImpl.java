/*
 * Loads a subject's teachers through TeacherModel, with itself registered as the listener, and
 * forwards the result to the MainTeacherView.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.mvp.model.ITeacherModel;
import com.lannelix.kaozhengbao.mvp.model.LoadTeacherListener;
import com.lannelix.kaozhengbao.mvp.model.TeacherModel;
import com.lannelix.kaozhengbao.mvp.view.MainTeacherView;

public class ILoadTeachersPresenterImpl implements LoadTeacherListener,
ILoadTeachersPresenter  {
	private ITeacherModel teacherModel;
	private MainTeacherView view;
	public ILoadTeachersPresenterImpl(MainTeacherView view){
		this.view = view;
		this.teacherModel = new TeacherModel();
	}
	@Override
	public void onLoadError() {
		// A failed load reaches the view as a null array, so showTeachers must accept null.
		view.showTeachers(null);
	}

	@Override
	public void onLoadSuccess(final Teacher[] mTeachers) {
		// Logs the whole array as JSON before it is shown.
		FCLog.d(this, JsonMapper.arrayToJson(mTeachers));
		view.showTeachers(mTeachers);
	}
	@Override
	public void loadTeacher(int subId) {
		teacherModel.getTeachers(subId, this);
	}


}
