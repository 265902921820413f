/*
 * Records which subjects a user has purchased in user_purchase, keyed by (subject_id, user_id);
 * addPurChase uses REPLACE, so repeated calls leave a single row.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.storage.IntegerRowMapper;

public class UserPurchaseTable extends UniDbTable {
    private static final String TABLE_NAME = "user_purchase";
    private static final int VERSION = 1;
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS user_purchase ("
            + "  user_id INTEGER NOT NULL,"
            + "  subject_id INTEGER NOT NULL,"
            + " PRIMARY KEY(subject_id,user_id))";

    public UserPurchaseTable() {
        super(TABLE_NAME, CREATE_TABLE, VERSION);
    }

    public void addPurChase(int userId, int subjectId) {
        update("REPLACE INTO user_purchase (user_id,subject_id) VALUES (?,?)", new Object[] {userId, subjectId});
    }

    /**
     * Returns the stored subject_id when the pair exists, so a purchase of subject 7 yields 7; it
     * returns 0 when queryForObject gives null.
     */
    public int getPurChase(int userId, int subjectId) {
        Integer integer = queryForObject("SELECT subject_id FROM user_purchase WHERE user_id = " + userId + " AND subject_id = "
                + subjectId, new IntegerRowMapper(), new Object[] {});
        return integer == null ? 0 : integer;
    }

}
