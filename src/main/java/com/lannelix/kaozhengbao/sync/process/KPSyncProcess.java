/*
 * Applies key point changes to the key point table and logs each change as JSON or by id. Added
 * and modified key points both go through setKeyPoint, so the table call decides whether a row is
 * created or overwritten, and deletions are by id.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.KeyPointTable;

public class KPSyncProcess extends SyncProcess<KeyPoint>{

	KeyPointTable keyPointTable = DbStore.getInstance().getKeyPointTable();

	@Override
	protected void addSyncData(KeyPoint[] datas) {
		for(KeyPoint keyPoint : datas){
			FCLog.d(this, "add:"+keyPoint.writeJson());
			keyPointTable.setKeyPoint(keyPoint);
		}
	}

	@Override
	protected void deleteSyncData(int[] datas) {
		for(int i=0;i<datas.length;i++){
			int deleteKeyPointId = datas[i];
			FCLog.d(this, "delete:"+deleteKeyPointId);
			keyPointTable.deleteKeypointById(deleteKeyPointId);
		}
	}

	@Override
	protected void modifySyncData(KeyPoint[] datas) {
		for(KeyPoint keyPoint : datas){
			FCLog.d(this, "update:"+keyPoint.writeJson());
			keyPointTable.setKeyPoint(keyPoint);
		}
	}
	
}
