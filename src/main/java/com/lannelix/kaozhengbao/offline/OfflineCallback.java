package com.lannelix.kaozhengbao.offline;

/**
 * Listener for offline task lifecycle events that OfflineManager dispatches from its handlers;
 * offlineInterrupt also receives processing failures.
 */
public interface OfflineCallback {
    void offlineDownloadProgress(OfflineTask task, long downloaded);
    void offlineDownloadStart(OfflineTask task);
    void offlineDownloadSuccess(OfflineTask task);
    void offlineInterrupt(OfflineTask task, Exception e);
    void offlineProcessStart(OfflineTask task);
    void offlineProcessSuccess(OfflineTask task);
}
