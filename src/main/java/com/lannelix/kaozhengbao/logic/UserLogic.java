package com.lannelix.kaozhengbao.logic;

import com.lannelix.android.common.logic.FCUserLogic;

public class UserLogic extends FCUserLogic{
	private static UserLogic instance = null;
	
	
	public static UserLogic getInstance() {
		if (instance == null)
			instance = new UserLogic();
		return instance;
	}
	
	/**
	 * Logout sets the stored user id to 0 and blanks sid, name, nickname and password. Rows in the
	 * database are left untouched.
	 */
	@Override
	public void logout() {
		saveUserId(0);
		saveSid("");
		getPrefStore().saveUserName("");
		getPrefStore().saveUserNickName("");
		getPrefStore().savePassword("");
	}
	
	public int getLoginUserId(){
		return getPrefStore().getCurrentLoginUserId();
	}
	
	public void saveSid(String sid){
		getPrefStore().saveSid(sid);
	}
	public void saveUserId(int userId){
		getPrefStore().saveCurrentLoginUserId(userId);
	}
	
	//在用户登录时 若用户登录前有未登陆时的数据
	public void addUnLoginDataToCurrentLoginUser(int subjectId){
		// The stored login id must already be the new user's id, since both tables reassign data
		// for this subject to it. The user's data for the subject then counts as not yet on the
		// server (its row made first, at version 0 when missing), so the next sync uploads it
		// unless the server holds a newer version.
		getDatasource().getDbStore().getUserKeyPointTable().addDataToCurrentLoginUser(getLoginUserId(), subjectId);
		getDatasource().getDbStore().getUserUnitTable().addDataToCurrentLoginUser(getLoginUserId(), subjectId);
		getDatasource().getDbStore().getUserSubjectTable().getUserDataVersion(subjectId, getLoginUserId());
		getDatasource().getDbStore().getUserSubjectTable().updateUserDataSynced(subjectId, getLoginUserId(), 0);
	}
}
