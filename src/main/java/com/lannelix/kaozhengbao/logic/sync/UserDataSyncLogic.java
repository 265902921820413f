/*
 * Gathers the current user's study data for one subject so that it can be synced. The version and
 * the synced flag live in the user-subject table, keyed by the current subject and logged-in user
 * from BaseLogic. getUserDatasIfNeeded builds a UserDatas snapshot only while the flag is 0. The
 * snapshot holds the version, the collected questions, the wrong questions and the user keypoints.
 */
package com.lannelix.kaozhengbao.logic.sync;

import com.lannelix.kaozhengbao.logic.BaseLogic;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

public class UserDataSyncLogic extends BaseLogic {
	public static UserDataSyncLogic instance;

	private UserDataSyncLogic() {
	}

	public static UserDataSyncLogic getInstance() {
		if (instance == null) {
			instance = new UserDataSyncLogic();
		}
		return instance;
	}

	public int getUserDataVersion() {
		return getDbStore().getUserSubjectTable().getUserDataVersion(
				getCurrentSubjectId(), getCurrentLoginUserId());
	}

	public int getUserDataSynced() {
		return getDbStore().getUserSubjectTable().getUserDataSynced(
				getCurrentSubjectId(), getCurrentLoginUserId());
	}

	public UserDatas getUserDatas() {
		UserDatas userDatas = new UserDatas();
		userDatas.setUserDataVersion(getUserDataVersion());
		userDatas.setUserCollectQuestions(QuestionLogic.getInstance()
				.getCollectedQuestions(getCurrentSubjectId()));
		userDatas.setUserWrongQuestions(QuestionLogic.getInstance()
				.getUserWrongQuestions(getCurrentSubjectId()));
		userDatas.setUserKeyPoints(KeypointLogic.getInstance().getUserKeypoints(
                getCurrentSubjectId()));
		return userDatas;
	}

	public void updateUserDataSynced(int synced) {
		getDbStore().getUserSubjectTable().updateUserDataSynced(
				getCurrentSubjectId(), getCurrentLoginUserId(), synced);
	}

	/**
	 * A synced value of 0 returns a fresh snapshot. Any other value, such as 1, returns null so
	 * that callers can skip the upload.
	 */
	public UserDatas getUserDatasIfNeeded() {
		int userDataSynced = getUserDataSynced();
		return userDataSynced == 0 ? getUserDatas() : null;
	}
}
