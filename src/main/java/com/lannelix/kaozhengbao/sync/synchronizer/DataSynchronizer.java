/*
 * Rate-limits a sync step: checkSync calls doSynchronize on the first call, or once more than
 * checkInterval() milliseconds have passed since the last run. For example, with a 60000 ms
 * interval and a run at 1000, a call at 50000 is skipped and a call at 62000 runs.
 */
package com.lannelix.kaozhengbao.sync.synchronizer;

public abstract class DataSynchronizer<T> {
    private long lastSyncTime = 0;

    public void checkSync(int newSubjectId, int currentSubjectId, T syncParam){
        long curTime = System.currentTimeMillis();
        if(lastSyncTime == 0 || (curTime - lastSyncTime) > checkInterval()){
            doSynchronize(currentSubjectId, syncParam);
            // The time is recorded only after doSynchronize returns, so an exception leaves it
            // unchanged and the next call tries again.
            lastSyncTime = curTime;
        }
    }

    protected abstract long checkInterval();

    protected abstract void doSynchronize(int currentSubjectId, T syncParam);
}
