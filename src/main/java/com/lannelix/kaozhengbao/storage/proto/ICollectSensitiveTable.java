package com.lannelix.kaozhengbao.storage.proto;

/**
 * A table that gets notified when collected items change for a key point and unit.
 */
public interface ICollectSensitiveTable extends ITable {
    public void onCollectUpdate(int kpId, int unitId);
}
