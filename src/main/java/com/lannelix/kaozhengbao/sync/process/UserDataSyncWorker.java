/*
 * Replaces the current user's synced data on a background thread. run builds the wrong question,
 * collected question and key point processes, posts a start message, and applies each one inside a
 * write transaction opened on the wrong question table. It then records the user data version for
 * the current subject and user, commits and posts success; any exception ends the transaction with
 * false and posts failure instead.
 */
package com.lannelix.kaozhengbao.sync.process;

import android.os.Handler;
import android.os.Message;

import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

public class UserDataSyncWorker extends Thread {

	private static final int MSG_START = 0;
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAIL = 2;

	private UserDatas userDatas;
	/**
	 * Built while the worker is being constructed, so the callbacks run on the constructing
	 * thread's looper, which that thread must have.
	 */
	Handler handler = new UserDataSyncHandler(this);
	SyncCallBack callBack;
	
	public interface SyncCallBack {
		
		void onStart();

		void onSuccess();

		void onFail();
		
	}

	public UserDataSyncWorker(UserDatas userDates,SyncCallBack callBack) {
		this.userDatas = userDates;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		super.run();
		syncUserData();
	
	}

	private void syncUserData() {

		UserWrongQuestionSyncProcess userWrongQuestionSyncProcess = new UserWrongQuestionSyncProcess();
		UserCollectSyncProcess userCollectSyncProcess = new UserCollectSyncProcess();
		UserKeypointSyncProcess userKeypointSyncProcess = new UserKeypointSyncProcess();

		Message message = Message.obtain();
		message.what = MSG_START;
		handler.sendMessage(message);
		try {
			DataSource.getInstance().getDbStore().getUserWrongQuestionTable().beginWriteTransaction();
			userWrongQuestionSyncProcess.process(userDatas.getUserWrongQuestions());
			userCollectSyncProcess.process(userDatas.getUserCollectQuestions());
			userKeypointSyncProcess.process(userDatas.getUserKeyPoints());
			DataSource.getInstance().getDbStore().getUserSubjectTable()
				.add(DataSource.getInstance().getPrefStore().getCurrentSubjectId(), DataSource.getInstance().getPrefStore().getCurrentLoginUserId(), userDatas.getUserDataVersion());
			DataSource.getInstance().getDbStore().getUserWrongQuestionTable().endWriteTransaction(true);
			

			Message message1 = Message.obtain();
			message1.what = MSG_SUCCESS;
			handler.sendMessage(message1);
		} catch (Exception e) {
			DataSource.getInstance().getDbStore().getUserWrongQuestionTable().endWriteTransaction(false);
			Message message1 = Message.obtain();
			message1.what = MSG_FAIL;
			handler.sendMessage(message1);
		}

	}

}
