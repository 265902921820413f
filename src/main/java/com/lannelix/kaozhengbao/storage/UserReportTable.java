/*
 * Stores one summary per finished exercise in user_report: correct and wrong counts, total score,
 * subject, and the per-answer details as a JSON text column. saveExerciseReport serializes the
 * AnswerReport array with JsonMapper.arrayToJson, and ExerciseReportRowMapper reverses it with
 * jsonToArray, so both sides rely on the same AnswerReport shape. Reports are keyed by excise_id
 * alone; user_id is stored, but only the delete filters on it.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.question.AnswerReport;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

public class UserReportTable extends UniDbTable {
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "user_report";
    /**
     * excise_id is the sole primary key, so there is one report per exercise id across all users.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_report ("
            + "\texcise_id INTEGER NOT NULL, "
            + " subject_id INTEGER,"
            + "\tcorrect INTEGER NOT NULL," // 正确多少
            + "\twrong INTEGER NOT NULL,"
            + "\tuser_id INTEGER NOT NULL, "
            + "\tanswer_report TEXT, "
            + " total_score FLOAT,"
            + "\tis_synced boolean,"
            + "\tPRIMARY KEY (excise_id))";

    public UserReportTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

    /**
     * Reads back every column that saveExerciseReport writes except user_id; is_synced is not
     * read.
     */
    public static class ExerciseReportRowMapper implements RowMapper<ExerciseReport> {

        @Override
        public ExerciseReport mapRow(Cursor cursor) {
            ExerciseReport exerciseReport = new ExerciseReport();
            exerciseReport.setExerciseId(CursorUtil.getIntByColumnName(cursor, "excise_id"));
            exerciseReport.setCorrectCount(CursorUtil.getIntByColumnName(cursor, "correct"));
            exerciseReport.setAnswerReport(JsonMapper.jsonToArray(
                    CursorUtil.getStringByColumnName(cursor, "answer_report"), AnswerReport[].class));
            exerciseReport.setWrong(CursorUtil.getIntByColumnName(cursor, "wrong"));
            exerciseReport.setSubjectId(CursorUtil.getIntByColumnName(cursor, "subject_id"));
            exerciseReport.setTotalScore(CursorUtil.getFloatByColumnName(cursor, "total_score"));
            return exerciseReport;
        }

    };

    /**
     * A plain INSERT, so saving a second report with the same exercise id conflicts with the
     * primary key. is_synced is not supplied and stays NULL.
     */
    public void saveExerciseReport(ExerciseReport report, int userId) {
        update("INSERT INTO user_report (excise_id,correct,answer_report,user_id,wrong,subject_id,total_score) VALUES (?,?,?,?,?,?,?)",
                new Object[] { report.getExerciseId(), report.getCorrectCount(),
                        JsonMapper.arrayToJson(report.getAnswerReport()), userId, report.getWrong(),
                        report.getSubjectId(), report.getTotalScore() });
    }

    /**
     * Looks up by exercise id only, with no user filter; the primary key allows at most one row.
     */
    public ExerciseReport getExerciseReport(int exerciseId) {
        return queryForObject("SELECT * FROM user_report WHERE excise_id = " + exerciseId, new ExerciseReportRowMapper(),
                new Object[] {});
    }

    public void deleteExerciseReports(int subjectId, int userId) {
        // Matches on subject_id and user_id, so only this user's reports for the subject are removed.
        update("DELETE FROM user_report WHERE subject_id = " + subjectId + " AND user_id = ?", new Object[] { userId });
    }
}
