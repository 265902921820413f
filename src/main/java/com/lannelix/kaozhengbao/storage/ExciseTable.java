/*
 * Persists practice exercises in the excise table: each is inserted once, its generated id is
 * returned, and later updates record answers, timing, status and position. Id, type and keypoint
 * lists are written with CollectionUtils.toString, scores and answers as JSON, and
 * ExerciseRowMapper rebuilds them all with JsonMapper, so the write format and the mapper's
 * parsing must stay in step. Lookups filter by unit, user, type and status and mostly take the
 * newest row by excise_id; deletes are always limited to one user.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExciseTable extends UniDbTable {

	private final static String TABLE_NAME = "excise";

	private final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS excise ( "
			+ "	excise_id INTEGER PRIMARY KEY AUTOINCREMENT," + "	excise_type INTEGER,"
			+ "	unit_id INTEGER," + "	subject_id INTEGER," + "	user_id INTEGER NOT NULL," + "	user_answer TEXT,  question_ids TEXT,  question_types TEXT,  keypointIds TEXT,  question_scores,"
			+ "	create_time LONG," + "	cost_time LONG," + "	update_time LONG," + "	status INTEGER,  mode INTEGER,  current_position INTEGER,"
			+ "	is_synced boolean," + "	CONSTRAINT fk_excise_user_report FOREIGN KEY (excise_id) REFERENCES user_report (excise_id),"
			+ "	CONSTRAINT fk_excise_user_wrong_question FOREIGN KEY (excise_id) REFERENCES user_wrong_question (excise_id),"
			+ "	CONSTRAINT fk_excise_user_answer FOREIGN KEY (excise_id) REFERENCES user_answer (excise_id),"
			+ "	CONSTRAINT fk_excise_excise_question FOREIGN KEY (excise_id) REFERENCES user_excise_question (excise_id))";

	private final static int VERSION = 1;

	public ExciseTable() {
		super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
	}

	/**
	 * cost_time, update_time, current_position and is_synced are left unset here and filled in
	 * later by updateExercise.
	 */
	public int createExercise(Exercise exercise) {
		String sql = "INSERT INTO " + TABLE_NAME
				+ " (excise_type,unit_id,subject_id,user_id,question_ids,question_types,keypointIds,create_time,status,user_answer, mode,question_scores)" + " VALUES "
				+ "(?,?,?,?,?,?,?,?,?,?,?,?)";
		update(sql, new Object[] { exercise.getExciseType(), exercise.getUnitId(), exercise.getSubjectId(), exercise.getUserId(),
				CollectionUtils.toString(exercise.getQuestionIds()), CollectionUtils.toString(exercise.getQuestionTypes()),
				CollectionUtils.toString(exercise.getKeypointIds()), exercise.getCreateTime(), exercise.getStatus(),
				JsonMapper.mapToJson(exercise.getUserAnswers()), exercise.getType(), JsonMapper.arrayToJson(CollectionUtils.toBoxed(exercise.getQuestionScores())) });
		// last_insert_rowid reports the rowid of the latest insert on the connection, so the
		// insert and this query must run on the same connection with no insert in between; for the
		// AUTOINCREMENT key it equals excise_id.
		String sql2 = "select last_insert_rowid() newid";
		return queryForObject(sql2, new IntegerRowMapper(), new Object[] {});
	}

	public void updateExerciseAnswer(Exercise exercise) {
		Object[] args = new Object[] { JsonMapper.mapToJson(exercise.getUserAnswers()) };
		// Only user_answer changes here; the map is serialised once for the log and once more for
		// the bound argument.
		FCLog.d(this, "jsonMapper.mapToJson(exercise.getUserAnswers()):" + JsonMapper.mapToJson(exercise.getUserAnswers()));
		update("UPDATE " + TABLE_NAME + " SET " + "user_answer = ? WHERE excise_id = " + exercise.getExciseId(), args);
	}

	public void updateExercise(Exercise exercise) {
		Object[] args = new Object[] { exercise.getUpdateTime(), exercise.getCostTime(), exercise.getStatus(),
				exercise.getType(), exercise.getCurrentPosition(), JsonMapper.mapToJson(exercise.getUserAnswers()) };
		// The six placeholders match args in order; the mode column receives exercise.getType(),
		// mirroring the insert.
		update("UPDATE " + TABLE_NAME + " SET "
				+ "update_time = ? , cost_time = ? , status = ?,mode = ?,current_position = ?,user_answer = ? WHERE excise_id = "
				+ exercise.getExciseId(), args);
	}

	public Exercise getUnCompletedExercise(int unitId, int exciseType, int userId) {
		// Picks the status 0 row with the highest excise_id for this unit, type and user, so after
		// several such rows exist only the newest is returned.
		return queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND user_id = " + userId
				+ " AND status = 0 AND excise_type = " + exciseType + "" + "  ORDER BY excise_id DESC limit 1", new ExerciseRowMapper(),
				new Object[] {});
	}

	public Exercise getExercise(int exciseId) {
		return queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE excise_id = " + exciseId, new ExerciseRowMapper(), new Object[] {});
	}

	public Exercise getLastExercise(int unitId, int userId) {
		// excise_type is fixed at 4 and status is not filtered, so the newest type 4 row is
		// returned whatever its status.
		return queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND user_id = " + userId
				+ " AND excise_type = 4  ORDER BY excise_id DESC limit 1", new ExerciseRowMapper(),
				new Object[] {});
	}

	public Exercise getHistoryExercise(int unitId, int userId, int exciseId) {
		// Returns the nearest earlier finished row: with status > 0 rows at ids 3, 7 and 9 and
		// exciseId 9, the result is 7.
		return queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND user_id = " + userId
				+ " AND status > 0" + " AND excise_id < " + exciseId + " ORDER BY excise_id DESC limit 1", new ExerciseRowMapper(),
				new Object[] {});
	}

	public Exercise getHistoryExercise(int unitId, int userId) {
		return queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND user_id = " + userId
				+ " AND status > 0 ORDER BY excise_id DESC limit 1", new ExerciseRowMapper(), new Object[] {});
	}

	public int getExerciseCount(int unitId, int userId) {
		// Counts only rows with status > 0, matching the filter used by the history lookups.
		return queryForObject("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND user_id = " + userId
				+ " AND status > 0", new IntegerRowMapper(), new Object[] {});
	}

	public List<Exercise> getListExercise(int unitId, int exciseType, int userId) {
		// No ORDER BY is given, so the list order is whatever the database returns.
		return query("SELECT * FROM " + TABLE_NAME + " WHERE unit_id = " + unitId + " AND excise_type = " + exciseType
				+ " AND user_id = " + userId + " AND status > 0", new ExerciseRowMapper(), new Object[] {});
	}

	public void deleteExercises(int subjectId, int userId) {
		String sql = "DELETE FROM " + TABLE_NAME + " WHERE subject_id = " + subjectId + " AND user_id = " + userId;
		update(sql);
	}

	public void deleteExerciseById(int exciseId, int userId) {
		String sql = "DELETE FROM " + TABLE_NAME + " WHERE excise_id = " + exciseId + " AND user_id = " + userId;
		update(sql);
	}

	static class ExerciseRowMapper implements RowMapper<Exercise> {

		@Override
		public Exercise mapRow(Cursor cursor) {
			return parseExercise(cursor);
		}

		public Exercise parseExercise(Cursor cursor) {
			Exercise exercise = new Exercise();
			// create_time, cost_time and the other numeric columns are all read through the int
			// getter.
			exercise.setCreateTime(CursorUtil.getIntByColumnName(cursor, "create_time"));
			exercise.setExciseId(CursorUtil.getIntByColumnName(cursor, "excise_id"));
			exercise.setExciseType(CursorUtil.getIntByColumnName(cursor, "excise_type"));
			
			// These parse the text written by CollectionUtils.toString on insert, so that text
			// must be readable as a JSON int array.
			exercise.setQuestionIds(JsonMapper.jsonToArray(CursorUtil.getStringByColumnName(cursor, "question_ids"), int[].class));
			exercise.setQuestionTypes(JsonMapper.jsonToArray(CursorUtil.getStringByColumnName(cursor, "question_types"), int[].class));
			exercise.setKeypointIds(JsonMapper.jsonToArray(CursorUtil.getStringByColumnName(cursor, "keypointIds"), int[].class));
			exercise.setQuestionScores(JsonMapper.jsonToArray(CursorUtil.getStringByColumnName(cursor, "question_scores"),
					float[].class));

			exercise.setSubjectId(CursorUtil.getIntByColumnName(cursor, "subject_id"));
			exercise.setUnitId(CursorUtil.getIntByColumnName(cursor, "unit_id"));
			exercise.setCostTime(CursorUtil.getIntByColumnName(cursor, "cost_time"));
			exercise.setStatus(CursorUtil.getIntByColumnName(cursor, "status"));
			// The mode column maps back to type, the reverse of the insert and update.
			exercise.setType(CursorUtil.getIntByColumnName(cursor, "mode"));
			exercise.setCurrentPosition(CursorUtil.getIntByColumnName(cursor, "current_position"));
			
			Map<Integer, UserAnswer> map = (Map<Integer, UserAnswer>) JsonMapper.jsonToMap(CursorUtil.getStringByColumnName(
					cursor, "user_answer"), new UserAnswerMapTypeToken(this));
			// A null parse result becomes an empty map, so callers always get a non-null answer
			// map.
			exercise.setUserAnswers(map == null ? new HashMap<Integer, UserAnswer>() : map);
			exercise.setUserId(CursorUtil.getIntByColumnName(cursor, "user_id"));
			return exercise;
		}
	}
}
