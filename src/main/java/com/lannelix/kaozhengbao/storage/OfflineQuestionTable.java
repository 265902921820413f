/*
 * Stores downloaded exam questions in the offlineQuestion table, keyed by topic_id, and reads them
 * back as OfflineQuestion, UserQuestion or QuestionWithKPContent objects. Writes serialize the
 * option list to JSON. Every read goes through one of the nested mappers, which parse that JSON
 * and pass it to decryptOptions. The UserQuestion and keyword queries left-join unit,
 * user_collect_question and keyPoint so the mappers can also pick up chapter_sort, the collection
 * columns and the encrypted kp_content. Multi-id reads build an IN list by hand and then re-sort
 * the rows using the order of the requested ids.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;
import android.util.Pair;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.storage.IntegerPairRowMapper;
import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.Options;
import com.lannelix.kaozhengbao.data.question.QuestionWithKPContent;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.storage.proto.IGlobalSensitiveTable;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;
import com.lannelix.kaozhengbao.util.MCrypt;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OfflineQuestionTable extends UniDbTable implements IGlobalSensitiveTable {

	public static final String OFFLINE_QUESTION_TABLE_NAME = "offlineQuestion";
	/**
	 * The mappers read columns by position in this order: options at 6, unit_id at 7, chapter_id
	 * at 8, sort at 9. Adding or moving a column here shifts every mapper. All four foreign keys
	 * tie topic_id to question_id in per-user tables.
	 */
	public static final String OFFLINE_QUESTION_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS " + OFFLINE_QUESTION_TABLE_NAME + " ("
					+ "topic_id INT NOT NULL PRIMARY KEY, "
					+ "topic_type_id INT NOT NULL, "
					+ "subject_id INT NOT NULL, "
					+ "kp_id INT NOT NULL, "
					+ "parse TEXT, "
					+ "title TEXT, "
					+ "options TEXT,"
					+ "unit_id INT,"
					+ "chapter_id INT,"
					+ "sort INT,"
					+ "old_exam int,"
					+ "exam_time int,"
					+ "is_charge int,"
					+ "\tCONSTRAINT fk_offline_question_offline_question_user_collect_question FOREIGN KEY (topic_id)"
					+ " REFERENCES user_collect_question (question_id),"
					+ "\tCONSTRAINT fk_offline_question_offline_question_user_wrong_question FOREIGN KEY (topic_id)"
					+ " REFERENCES user_wrong_question (question_id),"
					+ "\tCONSTRAINT fk_offline_question_offline_question_user_answer_question FOREIGN KEY (topic_id)"
					+ " REFERENCES user_answer (question_id),"
					+ "\tCONSTRAINT fk_offline_question_offline_question_user_excise_question FOREIGN KEY (topic_id)"
					+ " REFERENCES user_excise_question (question_id)" + ")";
	public static final int OFFLINE_TABLE_VERSION = 1;

	public OfflineQuestionTable() {
		super(OFFLINE_QUESTION_TABLE_NAME, OFFLINE_QUESTION_TABLE_CREATE, OFFLINE_TABLE_VERSION);
	}

	public void setOfflineQuestion(OfflineQuestion newQuestion){
		// REPLACE deletes any row with the same topic_id and inserts a fresh one, so re-saving a
		// question overwrites it in full. Options are written as a JSON list, which the mappers
		// parse back with jsonToList.
		this.update("REPLACE INTO " + OFFLINE_QUESTION_TABLE_NAME + " " +
				"(topic_id, topic_type_id, subject_id, kp_id, parse, title, options, chapter_id, unit_id, sort,old_exam,exam_time,is_charge) " +
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?)",new Object[]{newQuestion.getTopic_id(),
						newQuestion.getTopic_type_id(), newQuestion.getSubject_id(),newQuestion.getKp_id(),newQuestion.getParse(),newQuestion.getTitle(),
						JsonMapper.listToJson(newQuestion.getOptions()), newQuestion.getChapter_id(), newQuestion.getUnit_id(), newQuestion.getSort(),
						newQuestion.getOld_exam(),newQuestion.getExam_time(),newQuestion.getIsCharge()});
	}

	public OfflineQuestion getQuestion(int questionId){
		// topic_id is the primary key, so at most one row matches. The mapped question is logged
		// as JSON before it is returned.
		OfflineQuestion oq = this.queryForObject("SELECT * FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE topic_id = " + questionId,
				new OfflineQuestionMapper());
		FCLog.d(this, "questionId:" + questionId);
		FCLog.d(this, "oq:" + oq.writeJson());
		return oq;
	}

	public List<OfflineQuestion> getQuestions(int[] topicIds) {
		// Builds the IN list by appending "," after each id and ")" after the last: {5, 9, 2}
		// gives "(5,9,2)". The array must hold at least one id for the clause to close.
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		for(int index=0; index<topicIds.length; index++) {
			if(index == (topicIds.length - 1)) {
				sb.append(topicIds[index]+")");
			}
			else {
				sb.append(topicIds[index]+",");
			}
		}
		List<OfflineQuestion> offlineQuestions = this.query("SELECT * FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE topic_id IN " + sb.toString(),
				new OfflineQuestionMapper());
		List<Integer> topicIdItems = Arrays.asList(CollectionUtils.toBoxed(topicIds));
		// SQL IN returns rows in no set order, so they are sorted with a comparator given the
		// requested ids. An id with no stored row simply has no entry in the result.
		Collections.sort(offlineQuestions, new OfflineQuestionTopicComparator(this, topicIdItems));
		return offlineQuestions;
	}

	public List<UserQuestion> getUserQuestion(int[] topicIds, int fcid) {
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		for(int index=0; index<topicIds.length; index++) {
			if(index == (topicIds.length - 1)) {
				sb.append(topicIds[index]+")");
			}
			else {
				sb.append(topicIds[index]+",");
			}
		}
		List<UserQuestion> userQuestion = null;
		// t1.* comes first in the SELECT *, so the offlineQuestion columns keep the positions 0 to
		// 12 that UserQuestionMapper reads by index. The unit join adds chapter_sort, matching
		// unit_id to the question's chapter_id. The collect join is limited to user fcid, and the
		// keyPoint join adds kp_content. Left joins keep a question even when no unit, collect or
		// key-point row matches.
		userQuestion = this.query("SELECT * FROM (SELECT * FROM (SELECT * FROM "+OfflineQuestionTable.OFFLINE_QUESTION_TABLE_NAME+" t1 LEFT JOIN " +
				"(SELECT sort as chapter_sort,unit_id  FROM unit ) t2 on t1.chapter_id" +
				" = t2.unit_id WHERE t1.topic_id IN " + sb.toString()+" ) o " +
				"LEFT JOIN ( SELECT * FROM user_collect_question WHERE user_id = "+fcid+") " +
				"u ON o.topic_id = u.question_id) t3 LEFT JOIN (SELECT * FROM keyPoint ) " +
				"t4 ON t3.kp_id = t4.kp_id",
				new UserQuestionMapper());
		List<Integer> topicIdItems = Arrays.asList(CollectionUtils.toBoxed(topicIds));
		// Sorted with UserQuestionTopicComparator from the requested id order, as in getQuestions.
		Collections.sort(userQuestion, new UserQuestionTopicComparator(this, topicIdItems));
		return userQuestion;
	}

	public UserQuestion getUserQuestion(int questionId, int fcid) {
		// Same join as the list form above, narrowed to one topic_id.
		UserQuestion userQuestion = this.queryForObject("SELECT * FROM (SELECT * FROM (SELECT * FROM "+OFFLINE_QUESTION_TABLE_NAME+" t1 " +
				"LEFT JOIN (SELECT sort as chapter_sort,unit_id  FROM unit ) t2 on t1.chapter_id = t2.unit_id " +
				"WHERE t1.topic_id = " + questionId+") o LEFT JOIN " + "( SELECT * FROM user_collect_question " +
				"WHERE user_id = "+fcid+") u ON o.topic_id = u.question_id) t3 LEFT JOIN (SELECT * FROM keyPoint ) t4 ON t3.kp_id = t4.kp_id",
				new UserQuestionMapper());
		return userQuestion;
	}

	public List<Integer> getQuestionIds(int unitId) {
		// Returns at most 10 ids from the unit, in whatever order SQLite yields, since there is no
		// ORDER BY. CountRowMapper just reads column 0.
		List<Integer> questionIds = this.query("SELECT topic_id FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE "
				+ "unit_id = " + unitId + " LIMIT 10", new OfflineQuestionTable.CountRowMapper());
		return questionIds;
	}

	/**
	 * Returns every topic_id of the subject, with no limit.
	 */
	public List<Integer> getQuestionIdsBySubjecId(int subjectId) {
		List<Integer> questionIds = this.query("SELECT topic_id FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE "
				+ "subject_id = " + subjectId, new IntegerRowMapper());
		return questionIds;
	}

	public List<Pair<Integer, Integer>> getQuestionKeypointPairs(int[] topicIds,int subjectId){
		// The array values are compared against kp_id, not topic_id. {3, 7} yields "kp_id IN (3
		// ,7)", and the result holds a topic_id and kp_id pair for each question under those key
		// points.
		String tmpTopicIds = "";
		for(int idx=0;idx<topicIds.length;idx++){
			if(idx == 0)
				tmpTopicIds = topicIds[idx] + "";
			else
				tmpTopicIds = tmpTopicIds + " ," + topicIds[idx];
		}
		// Logs the same SQL that the next statement runs.
		FCLog.d(this, "getQuestionKeypointPairs sql:" + "SELECT topic_id,kp_id"
				+ " FROM " + OFFLINE_QUESTION_TABLE_NAME + " where kp_id IN (" + tmpTopicIds + ")");
		List<Pair<Integer, Integer>> QuestionKeypointPairs = this.query("SELECT topic_id,kp_id"
				+ " FROM " + OFFLINE_QUESTION_TABLE_NAME + " where kp_id IN (" + tmpTopicIds + ")", new IntegerPairRowMapper());
		return QuestionKeypointPairs;
	}

	public int getType(int topicId) {
		// Reads topic_type_id through CountRowMapper, which returns column 0 whatever that column
		// holds.
		int type = this.queryForObject("SELECT topic_type_id FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE "
				+ "topic_id = " + topicId, new CountRowMapper());
		return type;
	}

	public List<QuestionWithKPContent> getListOfflineQuestionByKw(String keyword, int subjectId) {
		// The keyword is placed between % signs in a LIKE pattern after quote doubling, so a % or
		// _ typed by the user still acts as a wildcard. The left join adds kp_content for
		// QuestionWithKpContentMapper. The number of matches is not limited.
		List<QuestionWithKPContent> questionWithKPContents = this.query("SELECT * FROM (SELECT * FROM " + OFFLINE_QUESTION_TABLE_NAME
				+ " WHERE title  LIKE '%" + escapeSqlLiteral(keyword) + "%' AND subject_id = "+subjectId+" ) q LEFT JOIN " +
				"(SELECT kp_id,kp_content FROM keyPoint) k ON q.kp_id = k.kp_id", new QuestionWithKpContentMapper());
		return questionWithKPContents;
	}

	public List<QuestionWithKPContent> getListOfflineQuestionByKwInPage(String keyword, int subjectId, int topicId, int limit) {
		// Keyset paging: only rows with topic_id above the given one are taken, sorted by
		// topic_id, up to limit. For the next page pass the last topic_id of the previous page.
		// For example, after a page ending at 120, calling with topicId 120 starts at the next
		// larger id.
		List<QuestionWithKPContent> questionWithKPContents = this.query("SELECT * FROM (SELECT * FROM " + OFFLINE_QUESTION_TABLE_NAME
				+ " WHERE title  LIKE '%" + escapeSqlLiteral(keyword) + "%' AND subject_id = "+subjectId
				+ " AND topic_id > " + topicId + " ORDER BY topic_id" +
				" limit " + limit + " ) q LEFT JOIN " +
				"(SELECT kp_id,kp_content FROM keyPoint) k ON q.kp_id = k.kp_id", new QuestionWithKpContentMapper());
		return questionWithKPContents;
	}

	/**
	 * Uses a page size of 20.
	 */
	public List<QuestionWithKPContent> getListOfflineQuestionByKwInPage(String keyword, int subjectId, int topicId) {
		return getListOfflineQuestionByKwInPage(keyword, subjectId, topicId, 20);
	}

	// Doubles single quotes so the keyword stays inside the SQL string literal
	private static String escapeSqlLiteral(String value) {
		// String.valueOf turns a null keyword into the text "null", so the search looks for that
		// word instead of failing.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Removes all offline questions of one subject in a single statement.
	 */
	public void deleteQuestionsBySubjectId(int subjectId){
		this.update("DELETE FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE subject_id" +
				" = " + subjectId);
	}

	public void deleteQuestionById(int topicId){
		this.update("DELETE FROM " + OFFLINE_QUESTION_TABLE_NAME + " WHERE topic_id" +
				" = " + topicId);
	}

	public List<Integer> getListOldExamTime(int subjectId){
		// GROUP BY exam_time returns each distinct exam time once, among rows flagged old_exam =
		// 1.
		return this.query("SELECT exam_time FROM " + OFFLINE_QUESTION_TABLE_NAME
				+ " WHERE subject_id = " + subjectId + " AND old_exam = 1 GROUP BY exam_time", new IntegerRowMapper());
	}

	public List<OfflineQuestion> getListQuestionIdByOldExamTime(int subjectId, int examTime){
		// Filters only by subject and exam_time; old_exam is not checked. Whole rows are mapped,
		// not just ids.
		return this.query("SELECT * FROM " + OFFLINE_QUESTION_TABLE_NAME
				+ " WHERE subject_id = " + subjectId + " AND exam_time = " +
				examTime, new OfflineQuestionMapper());
	}

	/**
	 * Works in place: each parsed Options object has its tsi_content overwritten and is added to a
	 * new list in the same order.
	 */
	private static List<Options> decryptOptions(int qType, List<Options> options){
		FCLog.d("cryptOptions", "questionType:" + qType);
		List<Options> decryptedOptions = new ArrayList<Options>();
		int i = 0;
		for (Options encryptedOption : options){
			// True/false questions ignore the stored text. The first option becomes 对 and every
			// later one becomes 错, counted by i.
			if(QuestionUtils.isTrueOrFalseType(qType)){
				if(i == 0){
					encryptedOption.setTsi_content("对");
				}else{
					encryptedOption.setTsi_content("错");
				}
			}else{
				try {
					// Other types are decrypted with MCrypt and read as UTF-8. If decryption
					// throws, the exception is only printed and the option keeps its stored text.
					encryptedOption.setTsi_content(new String(MCrypt.getInstance().decrypt(encryptedOption.getTsi_content()), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			i++;
			decryptedOptions.add(encryptedOption);
		}
		return decryptedOptions;
	}

	public List<OfflineQuestion> getListQuestion(int[] topicIds) {
		// getQuestions定义了返回的顺序应该与传入的一致
		return getQuestions(topicIds);
	}

	/**
	 * Marks one question as charged by setting is_charge to 1; no other column changes.
	 */
	public void updateChargeQuestion(int topicId) {
		this.update("UPDATE " + OFFLINE_QUESTION_TABLE_NAME + " SET is_charge = 1 WHERE topic_id = " + topicId);
	}

	@Override
	public void onGlobalUpdate(int sid) {
	}

	/**
	 * Maps a plain offlineQuestion row by position. unit_sort comes from the sort column at index
	 * 9, and only is_charge is looked up by name.
	 */
	public static class OfflineQuestionMapper implements RowMapper<OfflineQuestion> {
		@Override
		public OfflineQuestion mapRow(Cursor cursor) {
			OfflineQuestion oq = new OfflineQuestion();
			oq.setTopic_id(cursor.getInt(0));
			oq.setTopic_type_id(cursor.getInt(1));
			oq.setSubject_id(cursor.getInt(2));
			oq.setKp_id(cursor.getInt(3));
			oq.setParse(cursor.getString(4));
			oq.setTitle(cursor.getString(5));
			List<Options> options = JsonMapper.jsonToList(cursor.getString(6), new OfflineQuestionOptionsTypeToken(this));
			oq.setOptions(decryptOptions(oq.getTopic_type_id(), options));
			oq.setChapter_id(cursor.getInt(8));
			oq.setUnit_id(cursor.getInt(7));
			oq.setUnit_sort(cursor.getInt(9));
			oq.setIsCharge(CursorUtil.getIntByColumnName(cursor, "is_charge"));
			return oq;
		}
	}

	/**
	 * Expects the row shape of the getUserQuestion joins. The offlineQuestion columns are read
	 * first by index, then is_collected, chapter_sort, is_charge and kp_content by name.
	 * kp_content is decrypted like the options; if that throws, kpContent stays unset and the row
	 * is still returned.
	 */
	public static class UserQuestionMapper implements RowMapper<UserQuestion> {
		@Override
		public UserQuestion mapRow(Cursor cursor) {
			UserQuestion oq = new UserQuestion();
			oq.setTopic_id(cursor.getInt(0));
			oq.setTopic_type_id(cursor.getInt(1));
			oq.setSubject_id(cursor.getInt(2));
			oq.setKp_id(cursor.getInt(3));
			oq.setParse(cursor.getString(4));
			oq.setTitle(cursor.getString(5));
			List<Options> options = JsonMapper.jsonToList(cursor.getString(6), new UserQuestionOptionsTypeToken(this));
			oq.setOptions(decryptOptions(oq.getTopic_type_id(), options));
			oq.setChapter_id(cursor.getInt(8));
			oq.setUnit_id(cursor.getInt(7));
			oq.setUnit_sort(cursor.getInt(9));
			oq.setIsCollected(CursorUtil.getIntByColumnName(cursor, "is_collected"));
			oq.setChapterSort(CursorUtil.getIntByColumnName(cursor, "chapter_sort"));
			oq.setIsCharge(CursorUtil.getIntByColumnName(cursor, "is_charge"));
			FCLog.d(this, oq.getTitle());
			try {
				oq.setKpContent(new String(MCrypt.getInstance().decrypt(CursorUtil.getStringByColumnName(cursor, "kp_content")), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return oq;
		}
	}

	/**
	 * Used by the keyword searches. It makes the same positional reads as OfflineQuestionMapper,
	 * plus kp_content from the keyPoint join, decrypted with the same catch-and-print fallback.
	 */
	public static class QuestionWithKpContentMapper implements RowMapper<QuestionWithKPContent> {

		@Override
		public QuestionWithKPContent mapRow(Cursor cursor) {
			QuestionWithKPContent qwk = new QuestionWithKPContent();
			qwk.setTopic_id(cursor.getInt(0));
			qwk.setTopic_type_id(cursor.getInt(1));
			qwk.setSubject_id(cursor.getInt(2));
			qwk.setKp_id(cursor.getInt(3));
			qwk.setParse(cursor.getString(4));
			qwk.setTitle(cursor.getString(5));
			List<Options> options = JsonMapper.jsonToList(cursor.getString(6), new QuestionWithKpContentOptionsTypeToken(this));
			qwk.setOptions(decryptOptions(qwk.getTopic_type_id(), options));
			qwk.setChapter_id(cursor.getInt(8));
			qwk.setUnit_id(cursor.getInt(7));
			qwk.setUnit_sort(cursor.getInt(9));
			qwk.setIsCharge(CursorUtil.getIntByColumnName(cursor, "is_charge"));
			try {
				qwk.setKpContent(new String(MCrypt.getInstance().decrypt(CursorUtil.getStringByColumnName(cursor, "kp_content")), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return qwk;
		}

	}

	/**
	 * Returns column 0 as an Integer. It is used for topic ids and for topic_type_id, not only for
	 * counts.
	 */
	public static class CountRowMapper implements RowMapper<Integer> {
		@Override
		public Integer mapRow(Cursor cursor) {
			return cursor.getInt(0);
		}
	}

}
