/*
 * Lazily created singleton that coordinates offline downloads and their post-download processing.
 * Callers queue OfflineTasks and call start, which launches one DownloadWorker handed this manager
 * as its task holder; the worker reports through DownloadHandler, which reposts each event as a
 * Message and moves finished tasks onto processTasks. Once the download queue is empty a
 * ProcessWorker is started, reporting through ProcessHandler. Both handlers fan out to registered
 * OfflineCallback listeners, and a download interrupt or process failure clears both queues.
 */
package com.lannelix.kaozhengbao.offline;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.offline.download.DownloadWorker;
import com.lannelix.kaozhengbao.offline.download.IDownloadCallback;
import com.lannelix.kaozhengbao.offline.download.IDownloadWorker;
import com.lannelix.kaozhengbao.offline.process.IProcessCallback;
import com.lannelix.kaozhengbao.offline.process.IProcessWorker;
import com.lannelix.kaozhengbao.offline.process.ProcessWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OfflineManager implements IOfflineTasksHolder{
    public static final int                                MSG_DOWNLOAD_INTERRUPT = 2;                   //下载中断
    private static final int                               MSG_DOWNLOAD_START     = 1;                   //下载开始

    private static OfflineManager                          instance;
    /**
     * Listeners in registration order; addCallback skips any already present by equals.
     */
    private List<OfflineCallback>                          callbacks              = new ArrayList<>();
    //下载任务回调
    private DownloadHandler                                downloadCallback       = new DownloadHandler();
    //下载任务队列
    private Queue<OfflineTask>                             downloadTasks          = new ConcurrentLinkedQueue<>();      //下载任务
    /**
     * Null until the first start, which is why pauseDownloadWorkers checks for null;
     * startDownloadWorkers gives it a single slot.
     */
    private IDownloadWorker[]                              downloadWorkers;                              //下载工作线程
    //处理任务回调
    private ProcessHandler                                 processCallback        = new ProcessHandler();
    //处理任务队列
    private Queue<OfflineTask>                             processTasks           = new ConcurrentLinkedQueue<>();  //等待处理队列(下载完成后加入队列)
    /**
     * Replaced only when missing or no longer available, so this field tracks one process worker.
     */
    private IProcessWorker                                 processWorker;                                //处理工作线程
    /**
     * Package-private so NetworkChangeReceiver can read it for its log line.
     */
    boolean                                                networkConnected       = true;
    private BroadcastReceiver networkReceiver;
    /**
     * Set true when processing starts and false by start; while true, download start, progress and
     * success notifications are dropped, but interrupts and process events still go out.
     */
    private boolean paused;

    private OfflineManager() {
        // The receiver is registered against the application context, so it is not tied to any
        // screen's lifetime.
        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        UniApplication.getInstance()
                .getApplicationContext()
                .registerReceiver(networkReceiver, filter);
    }

    public static OfflineManager getInstance() {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    private boolean isDownloadQueueEmpty() {
        return CollectionUtils.isEmpty(downloadTasks);
    }


    /**
     * The three download notifications below are muted while paused, so listeners see no download
     * events once processing has begun.
     */
    private void notifyDownloadProgress(OfflineTask task, long downloaded) {
        if (!paused) {
            for (OfflineCallback callback : callbacks) {
                callback.offlineDownloadProgress(task, downloaded);
            }
        }
    }

    private void notifyDownloadStart(OfflineTask task) {
        if (!paused) {
            for (OfflineCallback callback : callbacks) {
                callback.offlineDownloadStart(task);
            }
        }
    }

    private void notifyDownloadSuccess(OfflineTask task) {
        if (!paused) {
            for (OfflineCallback callback : callbacks) {
                callback.offlineDownloadSuccess(task);
            }
        }
    }

    /**
     * Interrupt and process notifications ignore paused, so failures reach listeners in every
     * state.
     */
    private void notifyDownloadInterrupt(OfflineTask task, Exception exception) {
        for (OfflineCallback callback : callbacks) {
            callback.offlineInterrupt(task, exception);
        }
    }

    private void notifyProcessStart(OfflineTask task) {
        for (OfflineCallback callback : callbacks) {
            callback.offlineProcessStart(task);
        }
    }

    private void notifyProcessSuccess(OfflineTask task) {
        for (OfflineCallback callback : callbacks) {
            callback.offlineProcessSuccess(task);
        }
    }

    @Override
    public void addTask(OfflineTask task) {
        // ConcurrentLinkedQueue.offer throws on a null task; duplicates are not filtered, so the
        // same URL can be queued twice.
        downloadTasks.offer(task);
    }

    @Override
    public void addTasks(List<OfflineTask> tasks) {
        // Tasks enqueue in list order; a null list throws before anything is added.
        for (OfflineTask task : tasks) {
            downloadTasks.offer(task);
        }
    }

    /**
     * A no-op before the first start because no workers exist yet.
     */
    final void pauseDownloadWorkers() {
        if (downloadWorkers != null) {
            for (IDownloadWorker downloadWorker : downloadWorkers) {
                downloadWorker.downloadPause();
            }
        }
    }

    /**
     * With one slot, a single download worker runs; a slot gets a fresh, immediately started
     * worker only when empty or unavailable, so calling start on a live worker leaves it running.
     */
    private void startDownloadWorkers() {
        if (downloadWorkers == null) {
            downloadWorkers = new DownloadWorker[1];
        }
        for (int i = 0; i < downloadWorkers.length; i++) {
            if (downloadWorkers[i] == null || !downloadWorkers[i].isAvailable()) {
                downloadWorkers[i] = new DownloadWorker(this, downloadCallback);
                downloadWorkers[i].downloadStart();
            }
        }
    }

    public void addCallback(OfflineCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void clearAllDownloadTasks() {
        downloadTasks.clear();
    }

    @Override
    public void clearAllProcessTasks() {
        processTasks.clear();
    }

    @Override
    public OfflineTask getDownloadTask() {
        // Returns null instead of blocking when the queue is empty.
        return downloadTasks.poll();
    }

    @Override
    public OfflineTask getProcessTask() {
        return processTasks.poll();
    }

    public void clearAllTasks() {
        clearAllDownloadTasks();
        clearAllProcessTasks();
    }

    /**
     * 暂停任务,清除任务队列,暂停工作线程
     */
    public void pause() {
        // Clears downloads again after pausing, catching any task added while workers were being
        // paused. The paused flag is not set, so a worker still in flight can deliver download
        // notifications.
        clearAllTasks();
        pauseDownloadWorkers();
        clearAllDownloadTasks();
    }

    /**
     * Leaves processTasks intact, so tasks already downloaded can still be processed.
     */
    public void pauseDownload() {
        pauseDownloadWorkers();
        clearAllDownloadTasks();
    }

    public void removeCallback(OfflineCallback callback) {
        callbacks.remove(callback);
    }
    public void removeAllCallbacks(){
        callbacks.clear();
    }

    public void start() {
        // Cleared before workers start so their first notifications are not muted.
        paused = false;
        startDownloadWorkers();
    }

    private void startProcessWorker() {
        // Reached only from a download success that leaves the download queue empty.
        if (processWorker == null || !processWorker.isAvailable()) {
            processWorker = new ProcessWorker(this, processCallback);
            processWorker.processStart();
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance; that thread must have one, and worker callbacks are delivered
     * there.
     */
    private class DownloadHandler extends Handler implements IDownloadCallback {
        /**
         * These codes overlap ProcessHandler's values, which is harmless because each handler
         * reads only the messages it builds itself.
         */
        public static final int MSG_INTERRUPT = 2;
        public static final int MSG_PROGRESS  = 4;                                                          //进度
        public static final int MSG_START     = 1;
        public static final int MSG_SUCCESS   = 3;

        /**
         * Start and success carry no exception, so they reuse the error payload with null.
         */
        private Message createMessage(int msgType, OfflineTask task) {
            return createErrorMessage(msgType, task, null);
        }

        private Message createProgressMessage(int msgType, OfflineTask task, long progress) {
            Message msg = obtainMessage();
            msg.what = msgType;
            msg.obj = new TaskPayload(task, progress);
            return msg;
        }

        private Message createErrorMessage(int msgType, OfflineTask task, Exception error) {
            Message msg = obtainMessage();
            msg.what = msgType;
            msg.obj = new TaskPayload(task, error);
            return msg;
        }

        /**
         * 处理由IDownloadCallback回调包装成的message,分发给OfflineCallback
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast holds because every message sent to this handler comes from one of its
            // create methods.
            TaskPayload taskPayload = (TaskPayload) msg.obj;
            OfflineTask offlineTask = taskPayload.task;
            switch (msg.what) {
                /** 开始下载*/
                case MSG_START:
                    notifyDownloadStart(offlineTask);
                    break;
                /** 下载失败*/
                case MSG_INTERRUPT:
                    // Listeners hear the interrupt before the queues are cleared, so one failed
                    // download cancels every pending download and process task.
                    notifyDownloadInterrupt(offlineTask, taskPayload.exception);
                    clearAllTasks();
                    break;
                /** 下载成功*/
                case MSG_SUCCESS:
                    // Each downloaded task is queued for processing immediately, but processing
                    // and the success notification wait for an empty download queue. With A and B
                    // queued and one worker, A's success only queues A; B's success finds the
                    // queue empty, starts the processor and notifies success for B alone.
                    processTasks.offer(offlineTask);
                    if (isDownloadQueueEmpty()) {  //如果下载任务为空,开始处理
                        startProcessWorker();
                        notifyDownloadSuccess(offlineTask);
                    }
                    break;
                /** 下载进度*/
                case MSG_PROGRESS:
                    notifyDownloadProgress(offlineTask, taskPayload.progress);
                    break;
            }
        }

        /**
         * These callbacks run on worker threads and only post messages, so listener code never
         * runs there.
         */
        @Override
        public void onInterrupt(OfflineTask task, Exception e) {
            sendMessage(createErrorMessage(MSG_INTERRUPT, task, e));
        }

        @Override
        public void onProgress(OfflineTask task, long downloaded) {
            sendMessage(createProgressMessage(MSG_PROGRESS, task, downloaded));
        }

        @Override
        public void onStart(OfflineTask task) {
            sendMessage(createMessage(MSG_START, task));
        }

        @Override
        public void onSuccess(OfflineTask task) {
            sendMessage(createMessage(MSG_SUCCESS, task));
        }
    }

    /**
     * Same posting scheme as DownloadHandler, applied to the processing stage.
     */
    private class ProcessHandler extends Handler implements IProcessCallback {
        public static final int MSG_FAIL    = 2;
        public static final int MSG_START   = 1;
        public static final int MSG_SUCCESS = 3;

        private Message createMessage(int msgType, OfflineTask task) {
            return createErrorMessage(msgType, task, null);
        }

        private Message createErrorMessage(int msgType, OfflineTask task, Exception e) {
            Message msg = obtainMessage();
            msg.what = msgType;
            msg.obj = new TaskPayload(task, e);
            return msg;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TaskPayload taskPayload = (TaskPayload) msg.obj;
            OfflineTask offlineTask = taskPayload.task;
            switch (msg.what) {
                case MSG_START:
                    // Mutes further download start, progress and success notifications until start
                    // is called again.
                    paused = true;
                    notifyProcessStart(offlineTask);
                    break;
                case MSG_FAIL:
                    // Queues are cleared before listeners are told, the reverse of the
                    // download-interrupt order; failure is reported through offlineInterrupt.
                    clearAllTasks();
                    notifyDownloadInterrupt(offlineTask, taskPayload.exception);
                    break;
                case MSG_SUCCESS:
                    notifyProcessSuccess(offlineTask);
                    break;
            }
        }

        @Override
        public void onFail(OfflineTask task, Exception e) {
            sendMessage(createErrorMessage(MSG_FAIL, task, e));
        }

        @Override
        public void onStart(OfflineTask task) {
            sendMessage(createMessage(MSG_START, task));
        }

        @Override
        public void onSuccess(OfflineTask task) {
            sendMessage(createMessage(MSG_SUCCESS, task));
        }
    }

    /**
     * Carries the task plus either a progress value or an exception; the unused field stays at 0
     * or null.
     */
    private class TaskPayload {
        private OfflineTask task;
        long          progress;
        private Exception exception;

        public TaskPayload(OfflineTask task, long progress) {
            this.task = task;
            this.progress = progress;
        }

        public TaskPayload(OfflineTask task, Exception exception) {
            this.task = task;
            this.exception = exception;
        }
    }
}
