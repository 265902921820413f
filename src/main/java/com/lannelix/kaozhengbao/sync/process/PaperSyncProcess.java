/*
 * Applies paper changes to the paper table: added and modified papers are both inserted or
 * replaced, and deleted ones are removed by id.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;
import com.lannelix.kaozhengbao.storage.PaperTable;
import com.lannelix.kaozhengbao.sync.data.BaseContentChangeData;

public class PaperSyncProcess extends SyncProcess<Paper>{
	
	PaperTable paperTable = DbStore.getInstance().getPaperTable();

	@Override
	public void process(BaseContentChangeData<Paper> data) throws Exception {
		// The recount runs after all adds, deletes and updates, and it also runs when data is
		// null, because only super.process returns early.
		super.process(data);
		PaperLogic.getInstance().updatePaperCount();
	}

	@Override
	protected void addSyncData(Paper[] papers) {
		for(Paper paper : papers){
			paperTable.insertOrReplacePaper(paper);
		}
	}

	@Override
	protected void deleteSyncData(int[] ids) {
		for(int i = 0; i < ids.length; i++){
			paperTable.deletePaper(ids[i]);
		}
	}

	@Override
	protected void modifySyncData(Paper[] papers) {
		for(Paper paper : papers){
			paperTable.insertOrReplacePaper(paper);
		}
	}
	
	
	
}
