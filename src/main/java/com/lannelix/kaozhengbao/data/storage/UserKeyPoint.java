/*
 * Holds a record keyed by a key point id: a read count, grasp and synced markers and a flag, all
 * plain ints behind getters and setters with no validation.
 */
package com.lannelix.kaozhengbao.data.storage;

import com.lannelix.android.common.data.BaseData;

public class UserKeyPoint extends BaseData {
    private int kpId;
    private int readTimes;
    /**
     * The grasp and synced markers are ints rather than booleans; nothing here limits their
     * values, so callers decide which numbers count as set.
     */
    private int isGrasp;
    private int isSynced;
    private int flag;

    public int getKpId() {
        return kpId;
    }

    public void setKpId(int kpId) {
        this.kpId = kpId;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public int getIsGrasp() {
        return isGrasp;
    }

    public void setIsGrasp(int isGrasp) {
        this.isGrasp = isGrasp;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
