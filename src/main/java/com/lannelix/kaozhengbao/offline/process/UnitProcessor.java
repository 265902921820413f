package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.storage.UnitTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 *unit文件处理
 */
public class UnitProcessor {

    /**
     * The stream is closed by the other overload when it closes its reader.
     */
    public static void process(File file) throws Exception {
        process(new FileInputStream(file));
    }

    /**
     * Each line is one JSON Unit. All lines go in a single transaction that commits only if every
     * line parses and stores. Otherwise the transaction is rolled back and logged, and the
     * exception is rethrown to the caller. Uses the platform default charset.
     */
    public static void process(InputStream in) throws Exception {
        BufferedReader reader = null;
        UnitTable unitTable = DbStore.getInstance().getUnitTable();
        try {
            unitTable.beginWriteTransaction();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                Unit unit = JsonMapper.parseJsonObject(line, Unit.class);
                unitTable.setUnit(unit);
            }
            unitTable.endWriteTransaction(true);
        } catch (Exception e) {
            FCLog.e(UnitProcessor.class.getName(), e);
            unitTable.endWriteTransaction(false);
            throw e;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

}
