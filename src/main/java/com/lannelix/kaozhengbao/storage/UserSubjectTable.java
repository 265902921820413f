/*
 * Tracks, per (subject, user), a data version counter and an is_synced flag. Other tables call
 * increaseUserDataVersion before their writes, which bumps the version once and clears the flag.
 * getUserDataVersion creates the row on first read, and updateUserDataSynced sets the flag
 * directly.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.constants.StatisticConst;

public class UserSubjectTable extends UniDbTable {
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "user_subject";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_subject ("
            + "  subject_id INTEGER NOT NULL,"
            + "  user_id INTEGER NOT NULL,"
            + "  user_data_version INTEGER NOT NULL,"
            + "  is_synced INTEGER NOT NULL," // 是否在服务器端保存过
            + "\tlast_update_time LONG NOT NULL," // 最近更新时间
            + " PRIMARY KEY(subject_id,user_id))";

    public UserSubjectTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

    /**
     * REPLACE creates or resets the row, marks it synced (1) and stamps last_update_time; this is
     * the only place that column is written.
     */
    public void add(int subjectId, int userId, int userDataVersion) {
        update("REPLACE INTO user_subject (subject_id,user_id,user_data_version,is_synced,last_update_time) VALUES (?,?,?,?,?)",
                new Object[] { subjectId, userId, userDataVersion, 1, System.currentTimeMillis() });
    }

    public void increaseUserDataVersion(int subjectId, int userId) {
        // The activity result is set before the SQL runs, so the current screen reports
        // NEED_REFRESH even when no row changes.
        FCActivity currentActivity = UniRuntime.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.setResult(StatisticConst.NEED_REFRESH);
        }
        // The version moves only while is_synced is 1. A row at version 3 and synced becomes
        // version 4 and unsynced; further edits leave it at 4 until the flag is set back to 1. A
        // missing row is not created here.
        update("UPDATE user_subject SET user_data_version = user_data_version+1 , is_synced = 0 WHERE subject_id = " + subjectId
                + " AND user_id = " + userId + " AND is_synced =1", new Object[] {});
    }

    /**
     * A missing row is inserted with version 0 and marked synced, and 0 is returned; later
     * increases then apply to that row.
     */
    public int getUserDataVersion(int subjectId, int userId) {
        Integer userdataVersion = queryForObject("SELECT user_data_version FROM user_subject WHERE subject_id = " + subjectId
                + " AND user_id = " + userId, new IntegerRowMapper(), new Object[] {});
        if (userdataVersion == null) {
            add(subjectId, userId, 0);
        }
        return userdataVersion == null ? 0 : userdataVersion;
    }

    /**
     * Returns the stored flag, or 0 when no row exists.
     */
    public int getUserDataSynced(int subjectId, int userId) {
        String str = "SELECT is_synced FROM user_subject WHERE subject_id = " + subjectId + " AND user_id = " + userId;
        return queryForObject(str, new IntegerRowMapper(), new Object[] {}) == null ? 0 : queryForObject(str,
                new IntegerRowMapper(), new Object[] {});
    }

    public void updateUserDataSynced(int subjectId, int userId, int isSynced) {
        update("UPDATE user_subject SET is_synced = " + isSynced + " WHERE subject_id = " + subjectId + " AND user_id = " + userId,
                new Object[] {});
    }

    public void deleteUserSubject(int subjectId, int userId) {
        update("DELETE FROM user_subject WHERE subject_id = " + subjectId + " AND user_id = " + userId,
                new Object[] {});
    }
}
