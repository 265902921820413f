/*
 * Base for changes that carry one record instead of arrays. process runs add, then delete by id,
 * then update, skipping a null add or update, does nothing for null data, and passes the subject
 * id through to add and update.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.sync.data.SingleContentChangeData;

public abstract class SingleSyncProcess <T extends BaseData>{
	
	public void process(int subjectId, SingleContentChangeData<T> data) throws Exception{
		if(data == null){
			return;
		}
		if(data.getAdd() != null){
			addSyncData(subjectId,data.getAdd());
		}
		// 0 means no subject to delete
		if(data.getDelete() != 0){
			deleteSyncData(data.getDelete());
		}
		if(data.getUpdate() != null) {
			modifySyncData(subjectId,data.getUpdate());
		}
	}

	protected abstract void addSyncData(int subjectId, T subject);
	
	protected abstract void deleteSyncData(int deleteSubjectId);
	
	protected abstract void modifySyncData(int subjectId, T subject);
}
