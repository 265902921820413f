/*
 * Holds the process-wide database proxy and the set of table objects that register with it, and
 * feeds their create statements and names to DbProxy. Tables join the set from the UniDbTable
 * constructor. The three update methods pass a change on to each registered table that implements
 * the matching sensitive interface. The set is a HashSet, so tables are visited in no defined
 * order.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.android.common.storage.DbProxy;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.storage.proto.ICollectSensitiveTable;
import com.lannelix.kaozhengbao.storage.proto.IErrorSensitiveTable;
import com.lannelix.kaozhengbao.storage.proto.IGlobalSensitiveTable;
import com.lannelix.kaozhengbao.storage.proto.ITable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniDbProxy extends DbProxy {
    private static final int VERSION = 1;

    /**
     * Created lazily by getInstance, and left null if construction failed.
     */
    private static UniDbProxy instance;
    
    private Set<ITable> tables;

    /**
     * If the constructor throws, the error is logged and null is returned; the next call tries
     * again.
     */
    public static UniDbProxy getInstance() {
        if (instance == null) {
            try {
                instance = new UniDbProxy();
            } catch (Exception e) {
                FCLog.d(UniDbProxy.class.getName(), e);
            }
        }
        return instance;
    }
    
    private UniDbProxy() {
        super(VERSION);
        tables = new HashSet<ITable>();
    }

    /**
     * Includes only tables registered so far, with one statement per table.
     */
    @Override
    protected String[] getAllCreateTableStatement() {
        List<String> statements = new ArrayList<String>();
        for (ITable table : tables) {
            statements.add(table.createTableStatement());
        }
        return statements.toArray(new String[statements.size()]);
    }

    @Override
    protected String[] getAllTableName() {
        List<String> tableNames = new ArrayList<String>();
        for (ITable table : tables) {
            tableNames.add(table.tableName());
        }
        return tableNames.toArray(new String[tableNames.size()]);
    }
    
    /**
     * Passes the key point and user to each collect-sensitive table, then logs the elapsed
     * milliseconds.
     */
    public void onCollectUpdate(int keyPoint, int userId) {
        long start = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof ICollectSensitiveTable) {
                ICollectSensitiveTable cTable = (ICollectSensitiveTable) table;
                cTable.onCollectUpdate(keyPoint, userId);
            }
        }
        FCLog.d(this, "clear c cache time used " + (System.currentTimeMillis() - start));
    }
    
    public void onErrorUpdate(int keyPoint, int userId) {
        long start = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IErrorSensitiveTable) {
                IErrorSensitiveTable cTable = (IErrorSensitiveTable) table;
                cTable.onErrorUpdate(keyPoint, userId);
            }
        }
        FCLog.d(this, "clear e cache time used " + (System.currentTimeMillis() - start));
    }
    
    /**
     * Unlike the other two dispatchers, this one does not time or log the pass.
     */
    public void onGlobalUpdate(int userId) {
        for (ITable table : tables) {
            if (table instanceof IGlobalSensitiveTable) {
                IGlobalSensitiveTable cTable = (IGlobalSensitiveTable) table;
                cTable.onGlobalUpdate(userId);
            }
        }
    }
    
    /**
     * Duplicate registrations collapse according to the tables' equals and hashCode.
     */
    public void registerTable(ITable table) {
        tables.add(table);
    }
}
