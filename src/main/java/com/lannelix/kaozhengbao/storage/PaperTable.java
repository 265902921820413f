/*
 * Keeps exam papers in the paper table, one row per paper_id, with each paper's question list
 * stored as a JSON array in paper_questions. insertOrReplacePaper writes that JSON with
 * JsonMapper.arrayToJson, and PaperRowMapper reads it back into a PaperQuestion array, so both
 * sides must keep the same JSON shape. Reads filter by subject, by paper id, or by subject and
 * paper type.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.question.PaperQuestion;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class PaperTable extends UniDbTable {

	private static final String PAPER_TABLE_CREATE =
	"CREATE TABLE IF NOT EXISTS paper ("+
		"\t\tpaper_id INTEGER NOT NULL," +
		"\tpaper_type INTEGER," +
		"\tsubject_id INTEGER," +
		"\tpaper_questions TEXT, " +
		" paper_name TEXT, " +
		" sort INTEGER," +
		"\tPRIMARY KEY (paper_id)"+
	")";
	private static final int PAPER_TABLE_VERSION = 1;
	private static final String PAPER_TABLE_NAME = "paper";
	
	public PaperTable() {
		super(PAPER_TABLE_NAME, PAPER_TABLE_CREATE, PAPER_TABLE_VERSION);
	}
	
	/**
	 * REPLACE on the paper_id primary key overwrites an existing paper in full, including its
	 * question list.
	 */
	public void insertOrReplacePaper(Paper paper) {
		this.update("REPLACE INTO " + PAPER_TABLE_NAME
				+ " (paper_id,paper_name,paper_questions,sort,subject_id,paper_type) VALUES (?,?,?,?,?,?)", 
				new Object[]{paper.getId(), paper.getName(),JsonMapper.arrayToJson(paper.getPaperQuestions())
				,paper.getSort() , paper.getSubjectId() , paper.getType()});
	}
	
	public List<Paper> getListPaperBySubjectId(int subjectId){
		List<Paper> papers = this.query("SELECT * FROM "+PAPER_TABLE_NAME
				+ " WHERE subject_id = " + subjectId, new PaperRowMapper());
		return papers;
	}
	
	
	/**
	 * Takes the subject from the current-subject preference at the time of the call, then
	 * delegates to getListPaperBySubjectId.
	 */
	public List<Paper> getListPaper(){
		int subjectId = DataSource.getInstance().getPrefStore().getCurrentSubjectId();
		return getListPaperBySubjectId(subjectId);
	}
	/**
	 * 根据paperId 获取paper 
	 */
	public Paper getPaper(int paperId){
		// paper_id is the primary key, so at most one row matches.
		Paper paper = this.queryForObject("SELECT * FROM "+PAPER_TABLE_NAME
				+ " WHERE paper_id = " + paperId, new PaperRowMapper());
		return paper;
	}
	
	public void deletePaper(int paperId){
		this.update("DELETE FROM " + PAPER_TABLE_NAME + " WHERE paper_id = " + paperId);
	}
	
	/**
	 * COUNT(*) always yields exactly one row, so the result is 0 when no paper of that subject and
	 * type exists.
	 */
	public int getPaperCount(int subjectId , int paperType){
	    String sql ="SELECT COUNT(*) FROM " + PAPER_TABLE_NAME + " WHERE subject_id = " + subjectId + " AND paper_type = " + paperType;
	    return this.queryForObject(sql, new IntegerRowMapper());
	}
	
	public static class PaperRowMapper implements RowMapper<Paper> {

        @Override
        public Paper mapRow(Cursor cursor) {
            Paper paper = new Paper();
            paper.setId(CursorUtil.getIntByColumnName(cursor, "paper_id"));
            paper.setName(CursorUtil.getStringByColumnName(cursor, "paper_name"));
            PaperQuestion[] paperQuestions = JsonMapper.jsonToArray(CursorUtil.getStringByColumnName(cursor, "paper_questions"), PaperQuestion[].class);
            paper.setPaperQuestions(paperQuestions);
            paper.setSort(CursorUtil.getIntByColumnName(cursor, "sort"));
            paper.setSubjectId(CursorUtil.getIntByColumnName(cursor, "subject_id"));
            paper.setType(CursorUtil.getIntByColumnName(cursor, "paper_type"));
            return paper;
        }
        
    }
}
