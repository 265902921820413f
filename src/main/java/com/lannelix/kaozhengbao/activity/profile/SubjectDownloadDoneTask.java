/*
 * Finishes a downloaded subject after SubjectDownloadTask. It refreshes the subject's row, sets
 * the current subject ids as tags, hides the process dialog, and sets result NEED_REFRESH for the
 * calling screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.util.Log;

import com.lannelix.kaozhengbao.constants.StatisticConst;

import java.util.Set;

class SubjectDownloadDoneTask implements Runnable {

    final SubjectDownloadTask task;
	final Set subjectIds;

    SubjectDownloadDoneTask(SubjectDownloadTask task, Set subjectIds) {
		this.task = task;
		this.subjectIds = subjectIds;
	}

	@Override
	public void run() {

		task.activity.updateSubjectItem(task.subject);
		task.activity.getApp().setTags(subjectIds);
		task.activity.hideProcessDialog();
		task.activity.setResult(StatisticConst.NEED_REFRESH);
		Log.i("jun_tag", "jun_tag dismissProcessProgressDialog");
	}
}
