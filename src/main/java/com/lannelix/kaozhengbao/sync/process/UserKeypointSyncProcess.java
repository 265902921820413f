/*
 * Replaces the current user's key point records for the current subject: existing ones are
 * deleted, then each downloaded one is added under the current login user id.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;

public class UserKeypointSyncProcess extends UserDataSyncProcess<UserKeyPoint[]>{

	@Override
	public void deleteData() {
		getDbstore().getUserKeyPointTable().deleteUserKeypoint(getCurrentSubjectId(),getCurrentLoginUserId());
	}

	@Override
	public void insertData(UserKeyPoint[] datas) {
		for(UserKeyPoint ukp : datas){
			getDbstore().getUserKeyPointTable().addUserKeypoint(ukp,getCurrentLoginUserId());
		}
	}

	
}
