/*
 * Keeps one exam time per subject, keyed by subject_id, for a countdown. setExamTime overwrites
 * the stored time and getExamTime reads it back.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.storage.LongRowMapper;

public class SubjectCountDownTable extends UniDbTable{

	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS subject_countdown ( "
			+ "subject_id"
			+ " INTEGER PRIMARY KEY, "
			+ "exam_time"
			+ " INTEGER NOT NULL)";
	private static final int SUBJECT_COUNTDOWN_TABLE_VERSION = 1;
	private static final String SUBJECT_COUNTDOWN_TABLE_NAME = "subject_countdown";
	
	public SubjectCountDownTable() {
		super(SUBJECT_COUNTDOWN_TABLE_NAME, CREATE_TABLE, SUBJECT_COUNTDOWN_TABLE_VERSION);
	}

	public long getExamTime(int subjectId) {
		String sql = "SELECT exam_time FROM " + SUBJECT_COUNTDOWN_TABLE_NAME
				+ " WHERE subject_id = " + subjectId;
		long time = 0l;
		// A missing row may make the lookup throw or return null, and a null fails when unboxed to
		// long. In either case the catch leaves 0, so callers never get an exception.
		try {
			time = this.queryForObject(sql, new LongRowMapper());
		} catch (Exception e) {
			e.printStackTrace();
			time = 0l;
		}
		return time;
	}
	
	public void setExamTime(int subjectId, long examTime){
		// REPLACE on the subject_id primary key keeps exactly one row per subject.
		String sql = "REPLACE INTO " +  SUBJECT_COUNTDOWN_TABLE_NAME
				+ " (subject_id,exam_time) VALUES (?,?)";
		this.update(sql, new Object[]{subjectId, examTime});
	}
}
