package com.lannelix.kaozhengbao.offline.download;

/**
 * Contract for whatever drives downloads: one call starts them, one cancels them.
 */
public interface IDownloadSubject {
    void startDownload();
    void cancelDownload();
}
