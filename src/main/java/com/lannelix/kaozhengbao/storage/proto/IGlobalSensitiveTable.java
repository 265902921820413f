package com.lannelix.kaozhengbao.storage.proto;

/**
 * Receives subject-wide update notices; unlike the other notice interfaces, it does not extend
 * ITable.
 */
public interface IGlobalSensitiveTable {
    public void onGlobalUpdate(int subjectId);
}
