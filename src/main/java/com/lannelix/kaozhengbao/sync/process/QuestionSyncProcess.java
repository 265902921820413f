/*
 * Applies offline question changes to the question table and keeps related user data in step, so
 * deleting a question also removes it from the collected and wrong question lists. After the add,
 * delete and update steps, each id from getChangeId is passed to the table's updateChargeQuestion.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.storage.OfflineQuestionTable;
import com.lannelix.kaozhengbao.sync.data.BaseContentChangeData;
import com.lannelix.kaozhengbao.sync.data.OfflineQuestionChangeData;

public class QuestionSyncProcess extends  SyncProcess<OfflineQuestion>{

	OfflineQuestionTable offlineQuestionTable = DbStore.getInstance()
			.getOfflineQuestionTable();

	@Override
	public void process(BaseContentChangeData<OfflineQuestion> data)
			throws Exception {
		super.process(data);
		// The cast needs data to be an OfflineQuestionChangeData; any other subclass throws a
		// ClassCastException, which ContentSyncWorker catches as a failed sync. A null change id
		// array skips the charge update.
		if(data != null && ((OfflineQuestionChangeData)data).getChangeId() != null) {
			updateChargeQuestions(((OfflineQuestionChangeData)data).getChangeId());
		}
	}

	@Override
	protected void addSyncData(OfflineQuestion[] datas) {
		for (OfflineQuestion question : datas) {
			FCLog.d(this, "add:" + question.writeJson());
			offlineQuestionTable.setOfflineQuestion(question);
		}
	}

	@Override
	protected void deleteSyncData(int[] datas) {
		for (int i = 0; i < datas.length; i++) {
			int deleteQuestionId = datas[i];
			FCLog.d(this, "delete:" + deleteQuestionId);
			offlineQuestionTable.deleteQuestionById(deleteQuestionId);
			QuestionLogic.getInstance().deleteCollectQuestionById(deleteQuestionId);
			QuestionLogic.getInstance().deleteWrongQuestionById(deleteQuestionId);
		}
	}

	@Override
	protected void modifySyncData(OfflineQuestion[] datas) {
		for (OfflineQuestion question : datas) {
			FCLog.d(this, "update:" + question.writeJson());
			offlineQuestionTable.setOfflineQuestion(question);
		}

	}

	void updateChargeQuestions(int[] chargeQuestionIds) {
		for (int i = 0; i < chargeQuestionIds.length; i++) {
			FCLog.d(this, "change:" + chargeQuestionIds[i]);
			offlineQuestionTable.updateChargeQuestion(chargeQuestionIds[i]);
		}
	}

}
