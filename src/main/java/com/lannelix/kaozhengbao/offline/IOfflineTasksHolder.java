/*
 * Contract for a holder of two offline task queues, download and process, with add, clear and
 * take-next operations for the download and process stages.
 */
package com.lannelix.kaozhengbao.offline;

import java.util.List;

public interface IOfflineTasksHolder {
    void addTask(OfflineTask task);
    void addTasks(List<OfflineTask> tasks);
    void clearAllDownloadTasks();
    void clearAllProcessTasks();
    OfflineTask getDownloadTask();
    OfflineTask getProcessTask();
}
