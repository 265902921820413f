/*
 * Keeps the questions a user answered wrongly in user_wrong_question, one row per (question_id,
 * user_id), with the user's answer stored as JSON text plus the time it was added. Saving and the
 * single-question delete first bump the UserSubjectTable data version; the subject-wide delete
 * does not. Most reads find the user's rows by matching question_id to topic_id in offlineQuestion
 * and filtering that table by subject or chapter. UserWrongQuestionRowMapper turns rows back into
 * UserWrongQuestion objects, while one overload returns the OfflineQuestion rows themselves.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class UserWrongQuestionTable extends UniDbTable {
    private static final int VERSION = 1;
    // user_answer 存json
    private static final String TABLE_NAME = "user_wrong_question";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_wrong_question ("
            + "\tquestion_id INTEGER NOT NULL,"
            + "\tuser_id INTEGER NOT NULL,"
            + "\tsubject_id INTEGER,"
            + "\tunit_id INTEGER NOT NULL,"
            + "\tkp_id INTEGER NOT NULL,"
            + "  user_answer TEXT NOT NULL,"
            + "\tis_synced boolean,"
            + "\tadd_time INTEGER NOT NULL,"
            + "\tPRIMARY KEY (question_id,user_id))";

    public UserWrongQuestionTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

    public void saveUserWrongQuestion(UserWrongQuestion wrongQuestion, int userId) {
        // The version bump uses the question's own subject and the current login user, not the
        // userId argument.
        DataSource.getInstance().getDbStore().getUserSubjectTable().increaseUserDataVersion(wrongQuestion.getSubjectId(), DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
        // REPLACE lets a question answered wrongly again overwrite its earlier answer and
        // add_time, which moves it to the front of add_time DESC lists. is_synced is not supplied
        // and becomes NULL.
        update(
                "REPLACE INTO user_wrong_question (question_id,user_id,subject_id,unit_id,user_answer,kp_id,add_time) VALUES(?,?,?,?,?,?,?)",
                new Object[] { wrongQuestion.getQuestionId(), userId,
                        wrongQuestion.getSubjectId(), wrongQuestion.getUnitId(), wrongQuestion.getUserAnswer()
                                .writeJson(), wrongQuestion.getKpId(), System.currentTimeMillis() });
    }

    public static class UserWrongQuestionRowMapper implements RowMapper<UserWrongQuestion> {

        @Override
        public UserWrongQuestion mapRow(Cursor cursor) {
            UserWrongQuestion userWrongQuestion = new UserWrongQuestion();
            userWrongQuestion.setQuestionId(CursorUtil.getIntByColumnName(cursor, "question_id"));
            userWrongQuestion.setSubjectId(CursorUtil.getIntByColumnName(cursor, "subject_id"));
            userWrongQuestion.setUnitId(CursorUtil.getIntByColumnName(cursor, "unit_id"));
            // When the stored JSON cannot be parsed, the error is only logged and setUserAnswer is
            // skipped; the row is still returned.
            try {
                userWrongQuestion.setUserAnswer(JsonMapper.parseJsonObject(
                        CursorUtil.getStringByColumnName(cursor, "user_answer"), UserAnswer.class));
            } catch (JsonException e) {
                FCLog.e(this, e);
            }
            userWrongQuestion.setKpId(CursorUtil.getIntByColumnName(cursor, "kp_id"));
            userWrongQuestion.setAddTime(CursorUtil.getLongByColumnName(cursor, "add_time"));
            return userWrongQuestion;
        }

    }

    /**
     * 根据unitid 获得 对应的UserWrongQuestion
     * 
     * @param unitId
     * @param userId
     */
    public List<UserWrongQuestion> getListWrongQuestionByUnitIdParentId(int unitId, int userId) {
        // unitId is matched against chapter_id in offlineQuestion. Since the key includes user_id
        // and the query filters on one user, each question appears at most once.
        return query(
                "SELECT * FROM user_wrong_question WHERE question_id IN (SELECT topic_id FROM "
                        + "offlineQuestion" + " WHERE " + "chapter_id" + " = " + unitId + ") AND user_id = " + userId + " GROUP BY question_id", // NOCHECKSTYLE
                new UserWrongQuestionRowMapper(), new Object[] {});
    }

    /**
     * Uses the same join filtered by subject instead of chapter, newest additions first.
     */
    public List<UserWrongQuestion> getListWrongQuestionBySubjectId(int subjectId, int userId) {
        return query("SELECT * FROM user_wrong_question WHERE question_id IN (SELECT topic_id FROM "
                + "offlineQuestion" + " " + "WHERE " + "subject_id" + " = " + subjectId + ") AND user_id = " //NOCHECKSTYLE
                + userId + " ORDER BY add_time DESC", new UserWrongQuestionRowMapper(), new Object[] {});
    }

    /**
     * The subquery picks the ids of the user's newest limit wrong questions by add_time (limit 5
     * gives the latest five), filtered on this table's subject_id. The outer SELECT has no ORDER
     * BY, so the OfflineQuestion rows do not come back in add_time order.
     */
    public List<OfflineQuestion> getListWrongQuestionBySubjectId(int subjectId, int userId, int limit) {
        return query("SELECT * FROM " + "offlineQuestion" + " WHERE " + "topic_id" + " IN (SELECT question_id FROM " //NOCHECKSTYLE
                + TABLE_NAME + " WHERE " + "subject_id" + " = " + subjectId + " AND user_id = "+userId+" ORDER BY add_time DESC LIMIT "+limit+")", new OfflineQuestionTable.OfflineQuestionMapper(), new Object[] {});
      }
    
    /**
     * Counts the user's wrong questions whose offlineQuestion row belongs to the subject;
     * questions with no offlineQuestion row are not counted.
     */
    public int getWrongQuestionCountBySubjectId(int subjectId, int userId) {
        return queryForObject("SELECT COUNT(*) FROM user_wrong_question WHERE question_id IN (SELECT topic_id FROM "
                + "offlineQuestion" + " " + "WHERE " + "subject_id" + " = " + subjectId + ") AND user_id = " //NOCHECKSTYLE
                + userId, new IntegerRowMapper(), new Object[] {});
    }

    /**
     * 根据 unit_id 和 kp_id 获取UserWrongQuestion
     * 
     * @param subjectId
     * @param unitId
     * @param kpId
     * @param userId
     */
    public List<UserWrongQuestion> getListWrongQuestionBySubjectIdAndUnitIdAndKpId(int subjectId, int unitId,
            int kpId, int userId) {
        // The subject, chapter and kp conditions all sit inside the subquery on offlineQuestion;
        // only user_id filters this table.
        return query("SELECT * FROM " + TABLE_NAME + " WHERE question_id IN (SELECT topic_id FROM "
                + "offlineQuestion" + " WHERE " + "subject_id" + " = " + subjectId
                + " AND " + "chapter_id" + " = " + unitId + " AND kp_id" + " = " + kpId + ") AND user_id = " + userId + " GROUP BY question_id", // NOCHECKSTYLE
                new UserWrongQuestionRowMapper(), new Object[] {});
    }

    /**
     * Removes all of the user's wrong questions for the subject without bumping the data version.
     */
    public void deleteWrongQuestions(int subjectId, int userId) {
        update("DELETE FROM user_wrong_question WHERE question_id IN (SELECT topic_id FROM "
                + "offlineQuestion" + " WHERE " + "subject_id" + " = " + subjectId
                + ") AND user_id = " + userId,
                new Object[] { });
    }

    /**
     * Looks up by question id and user id; the primary key allows at most one match.
     */
    public UserWrongQuestion getUserWrongQuestionByUnitId(int questionId, int userId) {
        return queryForObject("SELECT * FROM user_wrong_question WHERE user_id = " + userId + " AND question_id = "
                + questionId, new UserWrongQuestionRowMapper(), new Object[] {});
    }

    public void deleteUserWrongQuestion(int questionId, int userId) {
        // The bump uses the current subject and login user from the pref store, rather than the
        // question's subject or the userId argument.
        DataSource.getInstance().getDbStore().getUserSubjectTable().increaseUserDataVersion(DataSource.getInstance().getPrefStore().getCurrentSubjectId(), DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
        update("DELETE FROM user_wrong_question WHERE question_id = " + questionId
                + " AND user_id = " + userId,
                new Object[] {});
    }

}
