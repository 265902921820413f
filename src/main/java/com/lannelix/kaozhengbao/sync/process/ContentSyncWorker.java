/*
 * Applies a downloaded content change set to the local database on a background thread and reports
 * progress through a callback. run calls syncContents, which posts a start message and then feeds
 * the unit, key point, question, paper and subject changes to their sync processes inside one
 * write transaction opened on the unit table. It then records the new content version, commits and
 * posts success, or on any exception ends the transaction with false and posts failure.
 */
package com.lannelix.kaozhengbao.sync.process;

import android.os.Handler;
import android.os.Message;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.sync.ContentSyncLogic;

public class ContentSyncWorker extends Thread {

	private static final int MSG_START = 0;
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAIL = 2;

	private GetContentChangeResult changeResult;
	/**
	 * Created while the worker is being constructed, so this handler is bound to the constructing
	 * thread's looper, which that thread must have; the callbacks run there rather than on the
	 * worker thread.
	 */
	Handler handler = new ContentSyncHandler(this);
	ContentSyncCallBack callBack;
	
	public interface ContentSyncCallBack {
		
		void onStart();

		void onSuccess();

		void onFail();
		
	}

	public ContentSyncWorker(GetContentChangeResult changeResult,ContentSyncCallBack callBack) {
		this.changeResult = changeResult;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		super.run();
		syncContents();
	
	}

	private void syncContents() {
		FCLog.d(this, "parseAndSyncContents start");

		Message message = Message.obtain();
		message.what = MSG_START;
		handler.sendMessage(message);

		UnitSyncProcess unitSyncProcess = new UnitSyncProcess();
		KPSyncProcess kpSyncProcess = new KPSyncProcess();
		QuestionSyncProcess questionSyncProcess = new QuestionSyncProcess();
		PaperSyncProcess paperSyncProcess = new PaperSyncProcess();
		SubjectSyncProcess subjectSyncProcess = new SubjectSyncProcess();

		DataSource.getInstance().getDbStore().getUnitTable().beginWriteTransaction();
		try {
			unitSyncProcess.process(changeResult.getUnitChanges());
			kpSyncProcess.process(changeResult.getKpChanges());
			questionSyncProcess.process(changeResult.getTopicChanges());
	        paperSyncProcess.process(changeResult.getPaperChanges());
	        subjectSyncProcess.process(changeResult.getSubjectId(), changeResult.getSubjectChanges());
	        // Reached only if all five processes returned without throwing, so a failed sync never
	        // records the new content version.
	        ContentSyncLogic.getInstance().updateContentVersion(changeResult.getSubjectId(), changeResult.getContentVersion());
	        resetCompleteDataFlag();
	        DataSource.getInstance().getDbStore().getUnitTable().endWriteTransaction(true);
	        
	        Message message1 = Message.obtain();
			message1.what = MSG_SUCCESS;
			handler.sendMessage(message1);
			
			FCLog.d(this, "parseAndSyncContents success");
		} catch (Exception e) {
			e.printStackTrace();
			DataSource.getInstance().getDbStore().getUnitTable().endWriteTransaction(false);
			
			Message message1 = Message.obtain();
			message1.what = MSG_FAIL;
			handler.sendMessage(message1);
		}
	}

	private void resetCompleteDataFlag() {
		// Only a flag equal to 1 is cleared; any other value is left as it is.
		if (DataSource.getInstance().getPrefStore().needCompleteData() == 1) {
			DataSource.getInstance().getPrefStore().setNeedCompleteData(0);
		}
	}
	

}
