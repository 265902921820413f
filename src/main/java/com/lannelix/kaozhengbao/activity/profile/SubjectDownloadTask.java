/*
 * Records a finished offline package. It marks the subject downloaded, stores it along with the
 * activity's exam, reads the full subject id set, and posts SubjectDownloadDoneTask with that set.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.logic.ExamLogic;
import com.lannelix.kaozhengbao.logic.SubjectLogic;

import java.util.Set;

/**
 * 离线包下载成功
 * <p/>
 * 
 */
class SubjectDownloadTask implements Runnable {

    final SubjectManagerActivity activity;
	final Subject subject;

    SubjectDownloadTask(SubjectManagerActivity activity, Subject s) {
		this.activity = activity;
		this.subject = s;
	}

	@Override
	public void run() {
		// The flag is set before setSubject is called, so the stored subject already reads as
		// downloaded.
		subject.setIsDownload(1);
		SubjectLogic.getInstance().setSubject(subject);
		ExamLogic.getInstace().setExam(activity.exam);
		Set<String> subjectIds = SubjectLogic.getInstance().getSubjectIds();
		UniRuntime.getInstance().postRunnable(
				new SubjectDownloadDoneTask(this, subjectIds));		
		
	}
}
