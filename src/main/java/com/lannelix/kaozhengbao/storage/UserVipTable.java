/*
 * Declares the user_vip schema, keyed by vip_id with subject name, end date, user and subject
 * columns, and passes it to UniDbTable; the class itself defines no reads or writes.
 */
package com.lannelix.kaozhengbao.storage;

public class UserVipTable  extends UniDbTable{
	
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "user_vip";
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS user_vip ("
            + "\tvip_id INTEGER,"
            + "\tsubjectname VARCHAR(40) NOT NULL,"
            + "\tenddate VARCHAR(40),"
            + "\tuser_id INTEGER,"
            + "\tsubject_id int," 
            + "\tPRIMARY KEY (vip_id))";

    public UserVipTable() {
        super(TABLE_NAME, CREATE_TABLE_SQL, VERSION);
    }

}
