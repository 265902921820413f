/*
 * Applies a single subject change to the subject table. Add and modify both call
 * updateSubjectPaperStatus with the given subject id, so they behave the same, and delete removes
 * a subject by its id.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.SubjectTable;

public class SubjectSyncProcess extends SingleSyncProcess<Subject>{
	
	SubjectTable subjectTable = DbStore.getInstance().getSubjectTable();

	@Override
	protected void addSyncData(int subjectId, Subject subject) {
		subjectTable.updateSubjectPaperStatus(subjectId, subject);
	}

	@Override
	protected void deleteSyncData(int deleteSubjectId) {
		subjectTable.deleteSubject(deleteSubjectId);
	}

	@Override
	protected void modifySyncData(int subjectId, Subject subject) {
		subjectTable.updateSubjectPaperStatus(subjectId, subject);
	}
	
	

}
