/*
 * Runs one offline import task on its own thread: it takes the current task from the holder,
 * checks that the downloaded file exists, and imports its data unless the task is already marked
 * done. The item type picks the processors. A "zip" item first goes through FileProcessor and then
 * through five processors, each reading a JSON file under the cache subdirectory named after the
 * item. On success the downloaded file and that directory are deleted before onSuccess. Any
 * exception deletes the file and reports onFail.
 */
package com.lannelix.kaozhengbao.offline.process;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.OfflineItem;
import com.lannelix.kaozhengbao.offline.IOfflineTasksHolder;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.offline.OfflineTask;
import com.lannelix.kaozhengbao.util.FileUtils;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ProcessWorker extends Thread implements IProcessWorker {

    /**
     * Read only once, at the start of run(), so each worker handles the single task the holder
     * returns at that moment.
     */
    private IOfflineTasksHolder tasksHolder;
    private IProcessCallback callback;

    public ProcessWorker(IOfflineTasksHolder tasksHolder, IProcessCallback callback) {
        this.tasksHolder = tasksHolder;
        this.callback = callback;
    }

    /**
     * A missing file raises FileNotFoundException, which run() sends to handleFailure. A task
     * already marked done skips processing but still reaches handleSuccess, so its files are
     * deleted and onSuccess fires.
     */
    private void verifyAndProcess(OfflineTask task) throws Exception {
        if (!task.getFile().exists()) {
            throw new FileNotFoundException();
        }
        if (!task.isDone()) {
            processFiles(task);
        }
    }

    /**
     * A type other than the four checked matches no branch, processes nothing, and run() still
     * reports success.
     */
    private void processFiles(OfflineTask task) throws Exception {
        File file = task.getFile();
        OfflineItem item = task.getItem();
        long startTime = System.currentTimeMillis();
        // FileProcessor runs first, and each later call reads a path built as subDir + "/" +
        // fileName + "/name.json" (for fileName "c1", kp.json is read from subDir +
        // "/c1/kp.json"). If one throws, the rest are skipped; data already stored by an earlier
        // processor stays, since UnitProcessor, for one, commits its own transaction.
        if (item.getType().equals("zip")) {
            FileProcessor.process(file);
            KeyPointProcessor.process(new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName() + "/kp.json"));
            UnitProcessor.process(new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName() + "/unit.json"));
            OfflineQuestionProcessor.process(new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName() + "/topic.json"));
            ContentVersionProcessor.process(task.getItem().getCourseId(), new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName() + "/content_config.json"));
            PaperProcessor.process(new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName() + "/paper.json"));
        } else if (item.getType().equals("keyPoint")) {
            KeyPointProcessor.process(file);
        } else if (item.getType().equals("unit")) {
            UnitProcessor.process(file);
        } else if (item.getType().equals("question")) {
            OfflineQuestionProcessor.process(file);
        }
        FCLog.d(this, "process " + OfflineUtils.offlineName(item.getUrl()) + " used time " + (System.currentTimeMillis() - startTime) + " size " + item.getSize());
    }

    /**
     * Only the downloaded file is removed here; the per-item directory under the cache
     * subdirectory is left in place.
     */
    private void handleFailure(OfflineTask mProcessTask, Exception e) {
        FileUtils.delete(mProcessTask.getFile());
        callback.onFail(mProcessTask, e);
    }

    /**
     * An exception from the deletes or from onSuccess is caught in run(), which then calls
     * handleFailure, so the callback can see onFail after onSuccess began.
     */
    private void handleSuccess(OfflineTask task) throws IOException {
        FileUtils.delete(task.getFile());
        OfflineItem item = task.getItem();
        FileUtils.delete(new File(OfflineLocalCache.getInstance().getSubDir() + "/" + item.getFileName()));
        callback.onSuccess(task);
    }

    /**
     * True only between processStart() and the end of run(), because isAlive() is false both
     * before the thread starts and after it finishes.
     */
    @Override
    public boolean isAvailable() {
        return isAlive();
    }

    /**
     * Thread.start() may be called only once per thread, so each worker object processes a single
     * task.
     */
    @Override
    public void processStart() {
        start();
    }

    @Override
    public void run() {
        super.run();
        OfflineTask mProcessTask = tasksHolder.getProcessTask();
        // onStart fires before the file check, so listeners get it even for a task that then
        // fails.
        callback.onStart(mProcessTask);
        try {
            verifyAndProcess(mProcessTask);
            handleSuccess(mProcessTask);
        } catch (Exception e) {
            e.printStackTrace();
            FCLog.e(this, e);
            handleFailure(mProcessTask, e);
        }
    }

}
