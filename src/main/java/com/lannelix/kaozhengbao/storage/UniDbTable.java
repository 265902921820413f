/*
 * Base class for the tables in this package. It binds to the shared UniDbProxy, registers itself
 * there when constructed, and keeps the name, create statement and version that the proxy reads
 * back. The delete helpers bind ids as parameters against the table's own name.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.storage.BaseDbTable;
import com.lannelix.kaozhengbao.storage.proto.ITable;

public class UniDbTable extends BaseDbTable implements ITable {
    private String name;
    private String createStatement;
    private int    tableVersion;
    
    public UniDbTable(String tableName, String statement, int version) {
        super(UniDbProxy.getInstance());
        // Registration comes before the fields below are set, so the proxy already holds this
        // table while its name and statement are still null.
        UniDbProxy.getInstance().registerTable(this);
        name = tableName;
        createStatement = statement;
        tableVersion = version;
    }
    
    @Override
    public void clear() {
        clear(name);
    }

    @Override
    public String createTableStatement() {
        return createStatement;
    }

    @Override
    public String tableName() {
        return name;
    }

    @Override
    public int version() {
        return tableVersion;
    }
    
    /**
     * Works only on tables that have both subject_id and user_id columns.
     */
    protected void deleteItems(int subjectId, int userId) {
        update("DELETE FROM " + tableName() +" WHERE subject_id=? AND user_id=?", new Object[] {subjectId, userId});
    }
    
    protected void deleteItemsWithSubjectId(int subjectId) {
        update("DELETE FROM " + tableName() +" WHERE subject_id=?", new Object[] {subjectId});
    }

    protected void deleteItemsWithUserId(int userId) {
        update("DELETE FROM " + tableName() +" WHERE user_id=?", new Object[] {userId});
    }
}
