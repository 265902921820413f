/*
 * Finishes a subject deletion posted by DeleteSubjectDataTask. It closes the deleting progress
 * dialog only if it is showing and refreshes the row of the subject returned by
 * resetSelectedSubject. It then sets the remaining subject ids as tags and sets result
 * NEED_REFRESH for the calling screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.constants.StatisticConst;

import java.util.Set;

/**
 * 删除科目完成
 */
class DeleteSubjectDataDoneTask implements Runnable {

    final DeleteSubjectDataTask task;
	final Set subjectIds;

    DeleteSubjectDataDoneTask(DeleteSubjectDataTask task, Set subjectIds) {
		this.task = task;
		this.subjectIds = subjectIds;
	}

	@Override
	public void run() {
		if (task.activity.mContextDelegate
				.isDialogShowing(SubjectManagerActivity.DeletingProgressDialog.class))
			task.activity.mContextDelegate
					.dismissDialog(SubjectManagerActivity.DeletingProgressDialog.class);

		task.activity.updateSubjectItem(task.activity.resetSelectedSubject());
		task.activity.getApp().setTags(subjectIds);
		task.activity.setResult(StatisticConst.NEED_REFRESH);

	}
}
