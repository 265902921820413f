/*
 * Stores the current unit and knowledge point per subject and user in user_unit, one row per
 * (subject, user, current unit). addDataToCurrentLoginUser hands rows saved under user id 0 to
 * another user. None of these writes bump the UserSubjectTable data version.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.UserUnit;

public class UserUnitTable extends UniDbTable {

    private static final int VERSION = 1;

    public static final String TABLE_NAME = "user_unit";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_unit ( "
            + "subject_id INTEGER NOT NULL , "
            + "user_id INTEGER NOT NULL , "
            + "current_unit_id INTEGER , "
            + "current_kp_id INTEGER , "
            + "create_time INTEGER, "
            + "is_synced INTEGER , "
            + "PRIMARY KEY (subject_id, user_id, current_unit_id) )";

    public UserUnitTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

    public void addUserUnitTable(UserUnit userUnitList) {
        // VALUES names no columns, so the six parameters must follow the CREATE TABLE order:
        // subject, user, unit, kp, create_time, is_synced. REPLACE overwrites the row with the
        // same key and refreshes create_time.
        update("REPLACE INTO " + TABLE_NAME + " VALUES (?,?,?,?,?,?)",
                new Object[] { userUnitList.getSubjectId(), userUnitList.getUserId(), userUnitList.getCurrentUnitId(),
                        userUnitList.getCurrentKpId(), System.currentTimeMillis(), userUnitList.getIsSynced(),

                });
    }

    public void addDataToCurrentLoginUser(int userId, int subjectId) {
        update("UPDATE " + TABLE_NAME + " SET user_id = " + userId
                + " WHERE user_id = 0 AND subject_id = "
                + subjectId, new Object[] {});
    }

    public void deleteUserUnitTable(int subjectId, int userId) {
        update("DELETE FROM " + TABLE_NAME + " WHERE subject_id = " + subjectId + " AND user_id = " + userId,
                new Object[] {});
    }
}
