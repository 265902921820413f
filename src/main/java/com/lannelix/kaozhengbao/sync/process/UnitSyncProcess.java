/*
 * Applies unit changes to the unit table and logs each one. Added and modified units both go
 * through setUnit, and deletions are by id.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.UnitTable;

public class UnitSyncProcess extends SyncProcess<Unit>{
	
	/**
	 * Fetched from the DbStore singleton once, when this process is built.
	 */
	private UnitTable unitTable = DbStore.getInstance().getUnitTable();

	@Override
	protected void addSyncData(Unit[] datas) {
		for(Unit unit : datas){
			FCLog.d(this, "add:" + unit.writeJson());
			unitTable.setUnit(unit);
		}
	}

	@Override
	protected void deleteSyncData(int[] datas) {
		for(int i=0;i<datas.length;i++){
			int deleteUnitId = datas[i];
			FCLog.d(this, "delete:" + deleteUnitId);
			unitTable.deleteUnitById(deleteUnitId);
		}
	}

	@Override
	protected void modifySyncData(Unit[] datas) {
		for(Unit unit : datas){
			FCLog.d(this, "update:" + unit.writeJson());
			unitTable.setUnit(unit);
		}
	}

}
