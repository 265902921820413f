/*
 * Persists each user's progress on knowledge points in the user_key_point table, one row per
 * (kp_id, user_id) pair. The add, update and grasp-marking writes first call
 * UserSubjectTable.increaseUserDataVersion for the current subject and current login user from the
 * pref store, so the subject is flagged as changed before the row is written; the subject-wide
 * delete and the user reassignment skip that step. This table stores no subject column, so
 * subject-wide reads and deletes reach the subject through nested subqueries: keyPoint by unit_id,
 * then unit by subject_id. UserKeyPointRowMapper turns rows into UserKeyPoint objects for the
 * reads.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class UserKeyPointTable extends UniDbTable {
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "user_key_point";
    /**
     * last_grasp_time holds System.currentTimeMillis() and is written only by updateKeypointGrasp;
     * study_here is neither written nor read by this class.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_key_point ("
            + "\tkp_id INT NOT NULL,"
            + "\tuser_id INTEGER NOT NULL,"
            + "\tread_times INT," //被看次数
            + "\tflag INT,"
            + "\tis_grasp INT," //是否掌握
            + "\tis_synced INT, "
            + " last_grasp_time INT, "
            + " study_here INT,"
            + "\tPRIMARY KEY (kp_id, user_id))";

    public UserKeyPointTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

    /**
     * A plain INSERT, so a second call for the same kp and user conflicts with the primary key;
     * last_grasp_time stays NULL on rows created here.
     */
    public void addUserKeypoint(UserKeyPoint userKps, int userId) {
        DataSource.getInstance().getDbStore().getUserSubjectTable()
                .increaseUserDataVersion(DataSource.getInstance().getPrefStore().getCurrentSubjectId(),
                        DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
        update("INSERT INTO user_key_point (kp_id,user_id,read_times,flag,is_grasp,is_synced) VALUES (?,?,?,?,?,?)",
                new Object[] { userKps.getKpId(), userId, userKps.getReadTimes(), userKps.getFlag(),
                        userKps.getIsGrasp(), userKps.getIsSynced()

                });
    }

    // 随机取最近三天内未标记掌握的知识点
    public List<Integer> getBurshKpId(int subjectId, int userId) {
        // The cutoff is currTime minus 3*24*60*60*1000 = 259,200,000 ms, which is three days; the
        // product fits in an int before it is widened for the subtraction. The subject's points
        // are returned unless the user marked them grasped with a last_grasp_time after that
        // cutoff. A NULL last_grasp_time fails the comparison, so such a row does not exclude its
        // point. ORDER BY random() LIMIT 10 yields at most ten ids, in a fresh order on each call.
        long currTime = System.currentTimeMillis();
        return query("SELECT kp_id FROM keyPoint WHERE " + "unit_id IN (SELECT unit_id FROM " + "unit"
                + " WHERE subject_id = " + subjectId + " ) AND kp_id NOT IN(SELECT kp_id FROM user_key_point WHERE"
                + " user_id = " + userId + " AND is_grasp >0 AND last_grasp_time > " + (currTime - 3 * 24 * 60 * 60 * 1000)
                + ")" + "  ORDER BY random() LIMIT 10", new IntegerRowMapper(), new Object[] {});

    }

    /**
     * Counts this user's rows with is_grasp > 0 whose kp belongs to a unit of the subject; points
     * with no row count as not grasped.
     */
    public int getGraspedKpCount(int subjectId, int userId) {
        return queryForObject("SELECT COUNT(*) FROM user_key_point WHERE kp_id IN (SELECT kp_id FROM "
                + "keyPoint" + " WHERE unit_id IN (SELECT unit_id FROM " + "unit"
                + " WHERE subject_id = " + subjectId + ") ) AND user_id = " + userId + " AND is_grasp >0",
                new IntegerRowMapper(), new Object[] {});
    }

    /**
     * Maps only kp_id, read_times, flag, is_grasp and is_synced; last_grasp_time and study_here
     * are not copied into the UserKeyPoint.
     */
    static class UserKeyPointRowMapper implements RowMapper<UserKeyPoint> {

        @Override
        public UserKeyPoint mapRow(Cursor cursor) {
            return readUserKeyPoint(cursor);
        }

        public UserKeyPoint readUserKeyPoint(Cursor cursor) {
            UserKeyPoint userKeyPoint = new UserKeyPoint();
            userKeyPoint.setFlag(CursorUtil.getIntByColumnName(cursor, "flag"));
            userKeyPoint.setIsGrasp(CursorUtil.getIntByColumnName(cursor, "is_grasp"));
            userKeyPoint.setIsSynced(CursorUtil.getIntByColumnName(cursor, "is_synced"));
            userKeyPoint.setKpId(CursorUtil.getIntByColumnName(cursor, "kp_id"));
            userKeyPoint.setReadTimes(CursorUtil.getIntByColumnName(cursor, "read_times"));
            return userKeyPoint;
        }

    }

    /**
     * Looks up by the full (user, kp) primary key, so at most one row matches.
     */
    public UserKeyPoint getUserKeypoint(int userId, int pointId) {
        return queryForObject("SELECT * FROM user_key_point WHERE user_id = " + userId + " AND kp_id = " + pointId,
                new UserKeyPointRowMapper(), new Object[] {});
    }

    /**
     * Overwrites read_times, flag, is_grasp and is_synced on the row keyed by userId and the
     * object's kp id; if no such row exists, nothing is written.
     */
    public void updateUserKeypoint(UserKeyPoint userKp, int userId) {
        DataSource.getInstance().getDbStore().getUserSubjectTable()
                .increaseUserDataVersion(DataSource.getInstance().getPrefStore().getCurrentSubjectId(),
                        DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
        update("UPDATE user_key_point SET read_times = " + userKp.getReadTimes() + " , flag = " + userKp.getFlag()
                + " , " + "is_grasp = " + userKp.getIsGrasp() + " ," + "is_synced = " + userKp.getIsSynced()
                + " WHERE " + "user_id = " + userId + " AND kp_id = " + userKp.getKpId(), new Object[] {

        });
    }

    /**
     * REPLACE deletes any existing row for the pair before inserting. read_times, flag, is_synced
     * and study_here therefore come back NULL, and only is_grasp and last_grasp_time (now, in ms)
     * are set. getBurshKpId reads that timestamp.
     */
    public void updateKeypointGrasp(int keypointId, int userId, int isGrasp) {
        DataSource.getInstance().getDbStore().getUserSubjectTable()
                .increaseUserDataVersion(DataSource.getInstance().getPrefStore().getCurrentSubjectId(),
                        DataSource.getInstance().getPrefStore().getCurrentLoginUserId());
        update("REPLACE INTO user_key_point (kp_id,user_id,is_grasp,last_grasp_time) VALUES(?,?,?,?) ", new Object[] {
                keypointId, userId, isGrasp, System.currentTimeMillis()
        });
    }

    /**
     * Removes the user's rows for every point in the subject's units; unlike the writes above, it
     * does not bump the data version.
     */
    public void deleteUserKeypoint(int subjectId, int userId) {
        update("DELETE FROM user_key_point WHERE kp_id IN (SELECT kp_id FROM " + "keyPoint"
                + " WHERE unit_id IN (SELECT unit_id FROM " + "unit" + " WHERE subject_id = " + subjectId
                + ") ) AND user_id = " + userId,
                new Object[] {});
    }

    public List<UserKeyPoint> getListUserKeypoint(int subjectId, int userId) {
        return query("SELECT * FROM user_key_point WHERE kp_id IN (SELECT kp_id FROM " + "keyPoint"
                + " WHERE unit_id IN (SELECT unit_id FROM " + "unit" + " WHERE subject_id = " + subjectId
                + ") ) AND user_id = " + userId,
                new UserKeyPointRowMapper(), new Object[] {});
    }

    /**
     * Moves this subject's rows stored under user id 0 to userId. For example, with userId 42 each
     * such row gets user_id 42, while rows of other subjects stay at 0.
     */
    public void addDataToCurrentLoginUser(int userId, int subjectId) {
        update(
                "UPDATE user_key_point " + "SET user_id = " + userId + " WHERE user_id = 0 " + "AND kp_id IN "
                        + "(SELECT kp_id FROM "
                        + "keyPoint"
                        + " "
                        + "WHERE unit_id IN(SELECT unit_id FROM "
                        + "unit"
                        + " WHERE subject_id = "
                        + subjectId + " ))",
                new Object[] {});
    }

}
