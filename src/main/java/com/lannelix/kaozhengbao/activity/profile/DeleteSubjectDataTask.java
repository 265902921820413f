/*
 * Deletes all stored data for one subject and moves the current subject elsewhere when needed. It
 * then posts DeleteSubjectDataDoneTask with the remaining subject ids.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.SubjectLogic;

import java.util.Set;

/**
 * 实际删除科目的逻辑部分
 */
class DeleteSubjectDataTask implements Runnable {
	final SubjectManagerActivity activity;
	final int subjectId;

    DeleteSubjectDataTask(SubjectManagerActivity activity, int subjectId) {
		this.activity = activity;
		this.subjectId = subjectId;
	}

	@Override
	public void run() {
		activity.getSubjectLogic().deleteAllData(subjectId);
		Set<String> subjectIds = SubjectLogic.getInstance().getSubjectIds();
		// If the deleted subject was current and others remain, the first id in the set's
		// iteration order is parsed and saved as current; for example, if iteration yields "7"
		// first, 7 is saved. With no subjects left, the saved id is not changed.
		if (subjectId == DataSource.getInstance().getPrefStore()
				.getCurrentSubjectId() && subjectIds.size() > 0) {
			DataSource.getInstance().getPrefStore()
					.saveCurrentSubjectId(
							Integer.parseInt((subjectIds.toArray()[0]
									.toString())));
		}
		UniRuntime.getInstance().postRunnable(
				new DeleteSubjectDataDoneTask(this, subjectIds));
	}
}
