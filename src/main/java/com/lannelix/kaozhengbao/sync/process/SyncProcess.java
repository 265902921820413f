/*
 * Base for array-based content sync. process applies adds, then deletes by id, then updates, calls
 * each step only when its array is non-null, and does nothing for null data.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.sync.data.BaseContentChangeData;

public abstract class SyncProcess<T extends BaseData> {

	public void process(BaseContentChangeData<T> data) throws Exception{
		if(data == null){
			return;
		}
		if(data.getAdd() != null){
			addSyncData(data.getAdd());
		}
		if(data.getDelete() != null){
			deleteSyncData(data.getDelete());
		}
		if(data.getUpdate() != null) {
			modifySyncData(data.getUpdate());
		}
	}

	protected abstract void addSyncData(T[] add);

	protected abstract void deleteSyncData(int[] delete);

	protected abstract void modifySyncData(T[] Update);

	
}
