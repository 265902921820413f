/*
 * Keeps a user's collected questions, one row per question and user, along with the subject, unit
 * and key point each came from. Every write first bumps the user data version in the user subject
 * table, then changes rows here. The list and count queries select by chapter or subject by
 * looking up topic ids in offlineQuestion. Only rows with a positive is_collected count as
 * collected.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class UserCollectQuestionTable extends UniDbTable {
    private static final String TABLE_NAME = "user_collect_question";

    public UserCollectQuestionTable() {
        super(TABLE_NAME, CREATE_TABLE_STATEMENT, VERSION);
    }

    /**
     * The composite key (question_id, user_id) lets REPLACE in collectQuestion overwrite a user's
     * earlier row for the same question.
     */
    private static final String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS user_collect_question ("
            + "\tquestion_id INTEGER NOT NULL,"
            + "\tunit_id INTEGER,"
            + "\tsubject_id INTEGER, "
            + "\tkp_id INTEGER,"
            + "\tuser_id INTEGER NOT NULL,"
            + "\tis_collected INTEGER,"
            + "\tis_synced boolean, "
            + " add_time INTEGER NOT NULL,"
            + "\tPRIMARY KEY (question_id, user_id) )";

    private static final int VERSION = 1;

    /**
     * Passing collect as 0 keeps the row but hides it from every list and count, since those
     * require is_collected > 0. REPLACE also resets is_synced to null and stamps add_time with the
     * current time.
     */
    public void collectQuestion(int questionId, int unitId, int subjectId,
            int userId, int kpId, int collect) {
        DataSource
                .getInstance()
                .getDbStore()
                .getUserSubjectTable()
                .increaseUserDataVersion(
                        subjectId, userId);
        // The order follows the SQL column list, where kp_id comes after is_collected, not the
        // method's argument order.
        Object[] params = { questionId, unitId, subjectId, userId, collect, kpId, System.currentTimeMillis() };

        update("REPLACE INTO user_collect_question (question_id,unit_id,subject_id,user_id,is_collected,kp_id,add_time) VALUES (?,?,?,?,?,?,?)", params);
    }

    public List<UserCollectQuestion> getListCollectQuestion(int chapterId, int userId) {
        // The subquery maps a chapter to questions through offlineQuestion.topic_id, so a
        // collected question missing from offlineQuestion never appears.
        String sql = "SELECT * FROM user_collect_question WHERE question_id IN "
                + "(SELECT topic_id FROM offlineQuestion WHERE chapter_id = " + chapterId + " )" 
                + " AND user_id = " + userId + " AND is_collected >0";

        return query(sql, new UserCollectQuestionRowMapper());
    }

    public List<UserCollectQuestion> getListCollectQuestionByParentId(int parentId, int userId) {
        String sql = "SELECT * FROM user_collect_question WHERE question_id IN "
                + "(SELECT topic_id FROM offlineQuestion WHERE chapter_id= "
                + parentId + ")" + " AND user_id = " + userId
                + " AND is_collected >0";

        return query(sql, new UserCollectQuestionRowMapper());
    }

    public List<UserCollectQuestion> getListCollectQuestionBySubjectId(int subjectId, int userId) {
        String sql = "SELECT * FROM user_collect_question WHERE question_id IN "
                + "(SELECT topic_id FROM offlineQuestion WHERE subject_id = "
                + subjectId + ")" + " AND user_id = " + userId
                + " AND is_collected >0";

        return query(sql, new UserCollectQuestionRowMapper());
    }
    
    /**
     * Uses the same filter as getListCollectQuestionBySubjectId, so it returns that list's size
     * without mapping rows.
     */
    public int getListCollectQuestionCountBySubjectId(int subjectId, int userId) {
        String sql = "SELECT COUNT(*) FROM user_collect_question WHERE question_id IN "
                + "(SELECT topic_id FROM offlineQuestion WHERE subject_id = "
                + subjectId + ")" + " AND user_id = " + userId
                + " AND is_collected >0";

        return queryForObject(sql, new IntegerRowMapper());
    }

    public void deleteCollectQuestion(int subjectId, int userId) {
        DataSource
        .getInstance()
        .getDbStore()
        .getUserSubjectTable()
        .increaseUserDataVersion(
                subjectId, userId);
        // Deletes the user's rows for every question of the subject in offlineQuestion, collected
        // or not.
        String sql = "DELETE FROM user_collect_question WHERE question_id IN "
                + "(SELECT topic_id FROM offlineQuestion WHERE subject_id = "
                + subjectId + ")" + " AND user_id = " + userId;
        update(sql);
    }

    /**
     * subjectId only selects which data version to bump; the delete itself matches on question and
     * user alone.
     */
    public void deleteCollectQuestionById(int subjectId, int questionId, int userId) {
        DataSource.getInstance().getDbStore().getUserSubjectTable()
                .increaseUserDataVersion(subjectId, userId);

        String sql = "DELETE FROM user_collect_question WHERE question_id  = "
                + questionId + " AND user_id = " + userId;

        update(sql);
    }

    public static class UserCollectQuestionRowMapper implements
            RowMapper<UserCollectQuestion> {
        @Override
        public UserCollectQuestion mapRow(Cursor cursor) {
            UserCollectQuestion collectQuestion = new UserCollectQuestion();
            collectQuestion.setIsCollected(CursorUtil.getIntByColumnName(
                    cursor, "is_collected"));
            collectQuestion.setKpId(CursorUtil.getIntByColumnName(cursor, "kp_id"));
            collectQuestion.setQuestionId(CursorUtil.getIntByColumnName(cursor,
                    "question_id"));
            collectQuestion.setSubjectId(CursorUtil.getIntByColumnName(cursor,
                    "subject_id"));
            collectQuestion.setUnitId(CursorUtil.getIntByColumnName(cursor, "unit_id"));
            collectQuestion.setAddTime(CursorUtil.getLongByColumnName(cursor, "add_time"));
            return collectQuestion;
        }
    }

}
