package com.lannelix.kaozhengbao.offline.download;

import com.lannelix.kaozhengbao.offline.OfflineTask;

/**
 * Receives one task's download events from the worker; onInterrupt may get a null task on pause or
 * when there is no network.
 */
public interface IDownloadCallback {

    void onStart(OfflineTask offlineTask);

    void onProgress(OfflineTask offlineTask, long progress);
    
    void onSuccess(OfflineTask offlineTask);
    
    void onInterrupt(OfflineTask offlineTask, Exception e);
    
}
