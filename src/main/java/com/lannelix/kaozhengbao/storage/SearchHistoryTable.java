/*
 * Records search keywords per user and subject in searchhistory and lists the ten most recent.
 * Because of the UNIQUE constraint with ON CONFLICT REPLACE, searching the same keyword again
 * replaces the old row with a new one. The new row gets a higher autoincrement sh_id and so moves
 * to the top of the descending list.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.HistorySearchItemData;

import java.util.List;

public class SearchHistoryTable extends UniDbTable {

	public static final String SEARCHHISTORY_TABLE_NAME = "searchhistory";
	public static final String SEARCHHISTORY_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS " + SEARCHHISTORY_TABLE_NAME + " ("
					+ "sh_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "sh_title varchar(255), "
					+ "user_id INTEGER, "
					+ "subject_id INTEGER, "
					+ "UNIQUE (sh_title,user_id,subject_id) ON CONFLICT REPLACE )";
	public static final int SEARCHHISTORY_TABLE_VERSION = 1;

	public SearchHistoryTable() {
		super(SEARCHHISTORY_TABLE_NAME, SEARCHHISTORY_TABLE_CREATE, SEARCHHISTORY_TABLE_VERSION);
	}

	public void insetOneHistory(String search, int userId, int subjectId){
		// Both REPLACE and the table's conflict clause remove any earlier row with the same title,
		// user and subject before inserting.
		this.update("REPLACE INTO " + SEARCHHISTORY_TABLE_NAME + " " +
				"(sh_title,user_id,subject_id) VALUES (?,?,?)",new Object[]{search,userId,subjectId});
	}

	public void cleanAllHistory(int userId, int subjectId){
		this.update("DELETE FROM " + SEARCHHISTORY_TABLE_NAME + " WHERE user_id" +
				" = " + userId + " AND subject_id = " + subjectId);
	}

	/**
	 * A row is deleted only when its sh_id, user and subject all match.
	 */
	public void deleteItem(int searchId, int userId, int subjectId){
		this.update("DELETE FROM " + SEARCHHISTORY_TABLE_NAME + " WHERE sh_id" +
				" = " + searchId + " AND user_id = " + userId + " AND subject_id = " + subjectId);
	}

	public List<HistorySearchItemData> getSearchHistory(int userId, int subjectId){
		// LIMIT 0, 10 skips no rows and takes ten, newest first by sh_id.
		return this.query("SELECT * FROM " + SEARCHHISTORY_TABLE_NAME + " WHERE "
				+ "user_id = " + userId + " AND subject_id = " + subjectId
				+ " ORDER BY sh_id DESC LIMIT 0, 10", new HistoryRowMapper());
	}

	public static class HistoryRowMapper implements RowMapper<HistorySearchItemData> {

		@Override
		public HistorySearchItemData mapRow(Cursor cursor) {
			HistorySearchItemData historySearchItemData = new HistorySearchItemData();
			historySearchItemData.setId(cursor.getInt(0));
			historySearchItemData.setKeyword(cursor.getString(1));
			return historySearchItemData;
		}

	}

}
