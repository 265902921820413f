package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.kaozhengbao.offline.OfflineTask;

/**
 * Listener for the start, success and failure of processing one offline task.
 */
public interface IProcessCallback {

    void onStart(OfflineTask offlineTask);

    void onSuccess(OfflineTask offlineTask);

    void onFail(OfflineTask offlineTask, Exception e);
}
