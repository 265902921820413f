/*
 * Base for replacing one kind of user data: process deletes the existing rows and then inserts the
 * new ones, and it is final so that order stays fixed. Null data leaves the stored rows as they
 * are.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;

public abstract class UserDataSyncProcess <T>{
	
	public final void process(T data){
		if(data != null){
			deleteData();
			insertData(data);
		}
	}

	public abstract void deleteData();
	
	public abstract void insertData(T data);
	
	protected DbStore getDbstore(){
		return DbStore.getInstance();
	}
	
	protected int getCurrentSubjectId(){
		return DataSource.getInstance().getPrefStore().getCurrentSubjectId();
	}
	
	protected int getCurrentLoginUserId(){
		return DataSource.getInstance().getPrefStore().getCurrentLoginUserId();
	}

}
