package com.lannelix.kaozhengbao.storage.proto;

/**
 * A table that gets notified when wrong-answer data changes for a key point and subject.
 */
public interface IErrorSensitiveTable extends ITable {
    public void onErrorUpdate(int kpId, int subjectId);
}
