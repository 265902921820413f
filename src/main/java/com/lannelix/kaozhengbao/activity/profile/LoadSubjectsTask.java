/*
 * Fetches the subjects for the activity's current exam id through its SubjectLogic. It posts them
 * to LoadSubjectsDoneTask, which applies them to the list.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.home.Subject;

import java.util.List;

/**
 *
 * 获取科目信息
 * 
 */
class LoadSubjectsTask implements Runnable {
	final SubjectManagerActivity activity;	

    LoadSubjectsTask(SubjectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<Subject> subjectList = activity.getSubjectLogic().getSubjectsByExamId(activity.exam.getExam_id());
		UniRuntime.getInstance().postRunnable(
				new LoadSubjectsDoneTask(this, subjectList));
	}
}
