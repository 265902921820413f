/*
 * Base for table-access classes. Every query and write is forwarded to the DbProxy given to the
 * constructor, and the transaction helpers act on its writable database.
 */
package com.lannelix.android.common.storage;

import java.util.List;

public abstract class BaseDbTable {
	
	private DbProxy dbProxy;
	
	public BaseDbTable(DbProxy dbProxy) {
		this.dbProxy = dbProxy;
		
	}
	
	public void beginWriteTransaction() {
		dbProxy.getWritableDatabase().beginTransaction();
	}
	
	public void clear(String tableName) {
		update("DELETE FROM " + tableName, new Object[0]);
	}
	
	/**
	 * Must follow beginWriteTransaction on the same thread. Passing false ends the transaction
	 * without marking it successful, so SQLite rolls back the writes made since it began.
	 */
	public void endWriteTransaction(boolean success) {
		if (success) {
			dbProxy.getWritableDatabase().setTransactionSuccessful();
		}
		dbProxy.getWritableDatabase().endTransaction();
		
	}
	public <T> List<T> query(String sql, RowMapper<T> rowmapper, Object... args) {
		return dbProxy.query(sql, rowmapper, args);
	}
	
	public <T> T queryForObject(String sql, RowMapper<T> rowmapper, Object... args) {
		return dbProxy.queryForObject(sql, rowmapper, args);
	}
	public void update(String sql, Object... args) {
		dbProxy.update(sql, args);
	}
}
