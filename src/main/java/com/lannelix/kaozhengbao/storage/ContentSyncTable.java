/*
 * Keeps one content version per subject in content_sync, written by an upsert that stamps the
 * current time, changed in place by an update, and read back with 1 as the default.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.storage.IntegerRowMapper;

public class ContentSyncTable extends UniDbTable{

	private final static String TABLE_NAME = "content_sync";
	
	private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS content_sync (" +
			"  subject_id INTEGER PRIMARY KEY," +
			"  content_version INTEGER NOT NULL," +
			"	last_update_time LONG NOT NULL)";
	
	private final static int VERSION = 1;

	public ContentSyncTable() {
		super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
	}
	
	/**
	 * REPLACE removes any row with the same subject_id before inserting, so repeated calls never
	 * duplicate a subject and each one resets last_update_time.
	 */
	public void addDataVersion(int subjectId, int contentVersion){
		update("REPLACE INTO " + TABLE_NAME + " (" +
				"subject_id," +
				"content_version," +
				"last_update_time) " +
				"VALUES (?,?,?)", new Object[] {subjectId, contentVersion, System.currentTimeMillis()});
	}
	
	/**
	 * Changes only a row that already exists and leaves last_update_time untouched; a subject with
	 * no row stays absent.
	 */
	public void updateContentVersion(int subjectId, int contentVersion){
		update("UPDATE " + TABLE_NAME + " SET " +
				"content_version = " + contentVersion + " " +
				"WHERE subject_id = " + subjectId, new Object[]{});
	}
	
	public int getContentVersion(int subjectId){
		String sql = "SELECT content_version FROM " + TABLE_NAME + " WHERE subject_id = " + subjectId;
		// When the lookup yields null, as for a subject never stored, the version reported is 1;
		// otherwise the same query runs a second time to return the value.
		return queryForObject(sql, new IntegerRowMapper(), new Object[]{}) == null ? 1 : queryForObject(sql, new IntegerRowMapper(), new Object[]{});
	}
}
