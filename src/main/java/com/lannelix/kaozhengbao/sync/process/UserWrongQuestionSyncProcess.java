package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;

/**
 * Inserts wrong-question records for the current login user.
 */
public class UserWrongQuestionSyncProcess extends UserDataSyncProcess<UserWrongQuestion[]>{

	@Override
	public void deleteData() {
		// Clears rows through the collect-question table for the current subject and user.
		getDbstore().getUserCollectQuestionTable().deleteCollectQuestion(getCurrentSubjectId(),getCurrentLoginUserId());
	}

	@Override
	public void insertData(UserWrongQuestion[] datas) {
		for(UserWrongQuestion uwq : datas){
			getDbstore().getUserWrongQuestionTable().saveUserWrongQuestion(uwq,getCurrentLoginUserId());
		}
	}

	
}
