package com.lannelix.kaozhengbao.offline.download;

/**
 * Controls one download worker: start it, pause it, and ask whether it is still running.
 */
public interface IDownloadWorker {
    void downloadStart();
    void downloadPause();
    boolean isAvailable();
}
