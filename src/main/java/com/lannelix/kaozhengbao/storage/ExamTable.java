/*
 * Stores exam records in the exam table and reads them back joined with per-exam counts taken from
 * the subject table. Writes are a REPLACE keyed on exam_id, deletes remove one exam by id, and
 * reads build Exam objects through ExamRowMapper. The download value each Exam gets comes from the
 * joined count, not from the stored is_download column.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.Exam;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class ExamTable extends UniDbTable{

	private final static String TABLE_NAME = "exam";
	
	private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS exam (" +
			" 	exam_id INTEGER NOT NULL," +
			"	exam_name VARCHAR(40) NOT NULL," +
			"  is_download INTEGER," +
			"  icon_downloaded TEXT," +
			"  icon_un_download TEXT," +
			"	PRIMARY KEY (exam_id) ," +
			"	CONSTRAINT fk_exam_subject FOREIGN KEY (exam_id) REFERENCES subject (exam_id))";
	
	private final static int VERSION = 1;
	
	public ExamTable() {
		super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
	}
	
	/**
	 * Values bind in column order; an existing exam_id is replaced as a whole row, so a null field
	 * on the Exam overwrites what was stored.
	 */
	public void setExam(Exam exam){
		update("REPLACE INTO exam (" +
				"exam_id, " +
				"exam_name," +
				"is_download," +
				"icon_downloaded," +
				"icon_un_download" +
				") " +
				"VALUES (?, ?,?,?,?)",
				new Object[] {exam.getExam_id(), exam.getExam_name(),exam.getIsDownload(),exam.getIconDownloaded(),exam.getIconUnDownloaded()});
	}
	
	public List<Exam> getExams(){
		// The subquery counts non-null isdownload values per exam_id in subject; the left join
		// keeps exams that have no subject rows, and their count column is null.
		return query("select * from exam e left join  (select exam_id as exam_id1,count(isdownload) as isdownload from subject GROUP BY exam_id) s on e.exam_id = s.exam_id1", new ExamRowMapper());
	}
	
	public void deleteExam(int examId){
		update("DELETE FROM exam WHERE exam_id = " + examId);
	}
	
	
	
	
	
	
	
	
	
	
	
	static class ExamRowMapper implements RowMapper{

		@Override
		public Object mapRow(Cursor cursor) {
			return parseExam(cursor);
		}
		
		/**
		 * Columns are read by name, so the join alias isdownload must keep that spelling for
		 * setIsDownload to find it.
		 */
		public Exam parseExam(Cursor cursor){
			Exam exam = new Exam();
			exam.setExam_id(CursorUtil.getIntByColumnName(cursor, "exam_id"));
			exam.setExam_name(CursorUtil.getStringByColumnName(cursor, "exam_name"));
			exam.setIconDownloaded(CursorUtil.getStringByColumnName(cursor, "icon_downloaded"));
			exam.setIconUnDownloaded(CursorUtil.getStringByColumnName(cursor, "icon_un_download"));
			exam.setIsDownload(CursorUtil.getIntByColumnName(cursor, "isdownload"));
			return exam;
		}
	}
}
