package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;

/**
 * Inserts wrong-question records for the current login user.
 */
public class UserWrongQuestionSyncProcess extends UserDataSyncProcess<UserWrongQuestion[]>{

	@Override
	public void deleteData() {
		// Clears the current subject's wrong questions of the current user before the download is inserted.
		getDbstore().getUserWrongQuestionTable().deleteWrongQuestions(getCurrentSubjectId(),getCurrentLoginUserId());
	}

	@Override
	public void insertData(UserWrongQuestion[] datas) {
		for(UserWrongQuestion uwq : datas){
			getDbstore().getUserWrongQuestionTable().saveUserWrongQuestion(uwq,getCurrentLoginUserId());
		}
	}

	
}
