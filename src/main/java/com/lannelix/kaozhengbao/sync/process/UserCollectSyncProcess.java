/*
 * Replaces the current user's collected questions for the current subject: deleteData clears them,
 * then insertData stores each downloaded entry under the current login user id, keeping the
 * subject id carried by the entry itself.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;

public class UserCollectSyncProcess extends UserDataSyncProcess<UserCollectQuestion[]>{

	@Override
	public void deleteData() {
		getDbstore().getUserCollectQuestionTable().deleteCollectQuestion(getCurrentSubjectId(),getCurrentLoginUserId());
	}

	@Override
	public void insertData(UserCollectQuestion[] datas) {
		for(UserCollectQuestion ucq : datas){
			getDbstore().getUserCollectQuestionTable().collectQuestion(ucq.getQuestionId(), ucq.getUnitId(), ucq.getSubjectId(), getCurrentLoginUserId(),ucq.getKpId(),ucq.getIsCollected());
		}
	}

}
