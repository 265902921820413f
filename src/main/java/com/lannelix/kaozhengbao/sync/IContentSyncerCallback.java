/*
 * Callbacks for a content syncer's lifecycle; only the interrupt callback gets an exception, and a
 * plain failure carries none.
 */
package com.lannelix.kaozhengbao.sync;

public interface IContentSyncerCallback {
    /**
     * 开始同步
     */
    public void onContentSyncerStart();
    /**
     * 同步完成
     */
    public void onContentSyncerSuccess();
    /**
     * 同步失败
     */
    public void onContentSyncerFail();
    /**
     * 同步中断
     */
    public void onContentSyncerInterrupt(Exception result);
}
