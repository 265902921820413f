/*
 * Tracks how many times a user has redone a wrong question correctly, in a SQLite table handled
 * through UniDbTable. addWrongQuestionReDo reads the current row through getWrongQuestionReDo,
 * changes the count, and writes it back with setWrongQuestionReDo. When the count reaches two, the
 * question is removed from the user's wrong-question table reached through DbStore. The nested
 * mapper builds a WrongQuestionReDo from a cursor row by column name.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.WrongQuestionReDo;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

public class WrongQuestionReDoTable extends UniDbTable {
    private static final String TABLE_NAME = "wrong_question_redo";

    private static final int VERSION = 1;

    /**
     * question_id alone is the primary key, so the REPLACE INTO in setWrongQuestionReDo keeps at
     * most one row for each question id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( " +
            "\tquestion_id INTEGER PRIMARY KEY NOT NULL," +
            "\tuser_id INTEGER NOT NULL," +
            "\tredo_time INTEGER NOT NULL, " +
            " right_count INTEGER NOT NULL )";

    public WrongQuestionReDoTable() {
        super(TABLE_NAME, CREATE_TABLE, VERSION);
    }

    /**
     * An answerResult of 1 counts as correct and 0 counts as wrong; any other value leaves the
     * stored data unchanged.
     */
    public void addWrongQuestionReDo(int questionId, int answerResult, int userId) {
        if (exist(questionId, userId)) {
            WrongQuestionReDo wrongQuestionReDo = getWrongQuestionReDo(questionId, userId);
            FCLog.d(this, "wrongQuestionReDo:" + wrongQuestionReDo.writeJson());
            int rightCount = wrongQuestionReDo.getRightCount();
            if (answerResult == 1) {
                rightCount += 1;
                wrongQuestionReDo.setRightCount(rightCount);
                setWrongQuestionReDo(wrongQuestionReDo);
                // The delete runs only on the step to exactly 2. A count of 1 plus a correct
                // answer removes the question, but going from 2 to 3 does not delete it again.
                if (rightCount == 2) {
                    // 从错题集中克扣
                    DbStore.getInstance().getUserWrongQuestionTable().deleteUserWrongQuestion(questionId, userId);
                }
            } else if (answerResult == 0) {
                // A wrong redo lowers the count by one but never below zero; for example, 0 drops
                // to -1 and is reset to 0.
                rightCount -= 1;
                if (rightCount < 0) {
                    rightCount = 0;
                }
                wrongQuestionReDo.setRightCount(rightCount);
                setWrongQuestionReDo(wrongQuestionReDo);
            }
        } else {
            if (answerResult == 1) { // 只有回答正确才记录
                // The new record keeps whatever right count WrongQuestionReDo starts with; only
                // its question and user ids are set here.
                WrongQuestionReDo wqrd = new WrongQuestionReDo();
                wqrd.setQuestionId(questionId);
                wqrd.setUserId(userId);
                setWrongQuestionReDo(wqrd);
            }
        }

    }

    static class WrongQuestionReDoMapper implements RowMapper<WrongQuestionReDo> {

        @Override
        public WrongQuestionReDo mapRow(Cursor cursor) {
            return readWrongQuestionReDo(cursor);

        }

        public WrongQuestionReDo readWrongQuestionReDo(Cursor cursor) {
            WrongQuestionReDo wqrd = new WrongQuestionReDo();
            wqrd.setQuestionId(CursorUtil.getIntByColumnName(cursor, "question_id"));
            wqrd.setRedoTime(CursorUtil.getLongByColumnName(cursor, "redo_time"));
            wqrd.setRightCount(CursorUtil.getIntByColumnName(cursor, "right_count"));
            wqrd.setUserId(CursorUtil.getIntByColumnName(cursor, "user_id"));

            return wqrd;
        }
    }

    public WrongQuestionReDo getWrongQuestionReDo(int questionId, int userId) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE question_id = " + questionId + " AND "
                + "user_id = " + userId;
        // exist treats a null result from this lookup as meaning no row exists.
        return this.queryForObject(query, new WrongQuestionReDoMapper());
    }

    public boolean exist(int questionId, int userId) {
        return getWrongQuestionReDo(questionId, userId) != null;
    }

    public void setWrongQuestionReDo(WrongQuestionReDo wqrd) {
        String query = "REPLACE INTO " + TABLE_NAME + " (question_id,"
                + "user_id, "
                + "redo_time,"
                + "right_count) VALUES (?, ?,?,?)";
        // redo_time is always set to the current time in milliseconds, not to the value held in
        // wqrd.
        this.update(query, wqrd.getQuestionId(), wqrd.getUserId(), System.currentTimeMillis(), wqrd.getRightCount());
    }

}
