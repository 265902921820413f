package com.lannelix.kaozhengbao.storage.proto;

/**
 * Describes a table by its create statement, schema version and name, and lets it be cleared.
 */
public interface ITable {
    public String createTableStatement();
    public int version();
    public String tableName();
    public void clear();
}
