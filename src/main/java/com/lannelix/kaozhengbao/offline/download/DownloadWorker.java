/*
 * Runs one offline download on its own thread, taking a single task from the holder and reporting
 * start, progress, success or interruption through the callback. download resumes from whatever is
 * already in the task's temp file by sending an open-ended Range request. It renames the temp file
 * to the final file only when its length matches the expected total. A pause sets a volatile flag
 * that the read loop checks; it ends as an interrupt that keeps the temp file for a later resume.
 * Any other failure deletes the temp file.
 */
package com.lannelix.kaozhengbao.offline.download;

import android.net.http.AndroidHttpClient;

import com.lannelix.android.common.exception.HttpStatusException;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.offline.IOfflineTasksHolder;
import com.lannelix.kaozhengbao.offline.OfflineTask;
import com.lannelix.kaozhengbao.util.FileUtils;
import com.lannelix.kaozhengbao.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class DownloadWorker extends Thread implements IDownloadWorker {

    private IOfflineTasksHolder taskHolder;
    private IDownloadCallback callback;
    /**
     * Volatile because downloadPause writes it from the caller's thread while the read loop on
     * this thread reads it.
     */
    private volatile boolean paused;

    public DownloadWorker(IOfflineTasksHolder taskHolder,
            IDownloadCallback callback) {
        this.taskHolder = taskHolder;
        this.callback = callback;
    }

    private void download(AndroidHttpClient httpClient, OfflineTask offlineTask)
            throws Exception {
        // An existing final file counts as done: it returns without a request, and run then
        // reports success.
        if (offlineTask.getFile().exists()) {
            return;
        }

        long startTime = System.currentTimeMillis();
        File tmpFile = offlineTask.getTmpFile();
        // The bytes already in the temp file are the resume offset; for example, 4096 bytes on
        // disk leads to "Range: bytes=4096-".
        long downloadLength = FileUtils.getFileLength(tmpFile);
        if (downloadLength != 0) {
            // Reports the resumed position before the network call, so progress does not start
            // from zero on a resume.
            reportProgress(offlineTask, downloadLength);
        }
        HttpResponse response = httpClient
                .execute(createRangeRequest(
                        offlineTask.getItem().getUrl(), downloadLength));
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
            // Append mode keeps the earlier bytes after a 206, which carries only the rest; a 200
            // carries the whole body, so the temp file is overwritten.
            FileOutputStream fos = new FileOutputStream(tmpFile,
                    statusCode == HttpStatus.SC_PARTIAL_CONTENT);
            // A 200 means the server ignored the range and sends the whole body, so the count
            // restarts to match the overwritten file.
            if (statusCode == HttpStatus.SC_OK) {
                downloadLength = 0;
            }
            try {
                // The response stream is not closed here: closing it reads the rest of the body,
                // which would undo a pause. run closes the client and its connection.
                InputStream is = response.getEntity().getContent();
                // A 206 answer carries only the rest, so the whole length adds the bytes already on disk.
                long totalLength = response.getEntity().getContentLength()
                        + (statusCode == HttpStatus.SC_PARTIAL_CONTENT ? downloadLength : 0);
                FCLog.d(this, offlineTask.getName() + " contentLength = " + totalLength);
                // The size stored here is what isLengthMatched checks later; for example, 4096 on
                // disk plus a 206 with a content length of 6000 gives 10096.
                offlineTask.getItem().setSize(totalLength);
                byte[] bytes = new byte[1024];
                // len是读取实际字节的个数
                int len = is.read(bytes);
                long progressTime = System.currentTimeMillis();
                // Stops at end of stream, when read returns -1, or when a pause is seen; the flag
                // is checked once for each chunk of up to 1024 bytes.
                while (len > 0 && !paused) {
                    fos.write(bytes, 0, len);
                    downloadLength += len;
                    len = is.read(bytes);

                    // Throttles progress callbacks to roughly one a second, each carrying the
                    // running total.
                    if (System.currentTimeMillis() - progressTime > 1000) {
                        progressTime = System.currentTimeMillis();
                        reportProgress(offlineTask, downloadLength);
                    }
                }

                // Flush and close run even when a read throws, so the bytes received stay on disk
                // for the next Range resume.
                fos.flush();
            } finally {
                fos.close();
            }

            if (this.paused) {
                // A pause becomes this exception after the file is closed; run sends it to
                // pauseAndInterrupt, which keeps the temp file.
                throw new DownloadException.DownloadThreadInterruptException();
            }

            // A length mismatch or a failed rename both raise a length error, and run's
            // handleFailure then deletes the temp file.
            if (isLengthMatched(tmpFile, offlineTask.getItem().getSize())) {
                if (!tmpFile.renameTo(offlineTask.getFile())) {
                    throw new DownloadException.DownloadFileLengthErrorException();
                }
            }else{
                throw new DownloadException.DownloadFileLengthErrorException();
            }
            
            FCLog.d(this, "download " + offlineTask.getName() + " used time "
                    + (System.currentTimeMillis() - startTime));
        } else {
            // Any status other than 200 or 206, for example a 404, is thrown with its code and is
            // handled as a failure.
            throw new HttpStatusException(statusCode, null);
        }
    }

    private boolean isLengthMatched(File file, long contentLength) {
        FCLog.d(this, "tmp file length : " + file.length() + " total length : "
                + contentLength);
        return file.length() == contentLength;
    }

    private HttpUriRequest createRangeRequest(String url, long rangeBegin) {
        HttpGet request = new HttpGet(url);
        // An open-ended range starting at rangeBegin; 0 gives "bytes=0-", the whole file, which a
        // server may answer with either 200 or 206.
        request.addHeader("Range", "bytes=" + Long.toString(rangeBegin) + "-");

        return request;
    }

    private void handleFailure(OfflineTask offlineTask, Exception e) {
        // Deleting the temp file makes the next attempt start from byte 0 rather than resume.
        FileUtils.delete(offlineTask.getTmpFile());
        callback.onInterrupt(offlineTask, e);
    }

    private void pauseAndInterrupt(OfflineTask offlineTask, Exception e) {
        // Unlike handleFailure, this keeps the temp file, so a later run resumes from its length.
        this.paused = true;
        callback.onInterrupt(offlineTask, e);
    }

    private void reportProgress(OfflineTask offlineTask, long progress) {
        callback.onProgress(offlineTask, progress);
    }

    private void notifyStart(OfflineTask offlineTask) {
        callback.onStart(offlineTask);
    }

    private void notifySuccess(OfflineTask offlineTask) {
        callback.onSuccess(offlineTask);
    }
    
    @Override
    public void downloadPause() {
        FCLog.d(this, " download pauseDownload " + paused);
        // The callback hears the interrupt with a null task before the liveness check, so it fires
        // even when no thread is running.
        callback.onInterrupt(null, new DownloadException.DownloadThreadInterruptException());
        if(!isAvailable()){
            return;
        }
        paused = true;
        // The read loop stops on the flag, not on the interrupt status; the interrupt makes
        // isAvailable return false at once.
        this.interrupt();
    }
    
    @Override
    public void downloadStart() {
        paused = false;
        // Thread.start works only once for each instance, so starting again after a pause needs a
        // new worker.
        this.start();
    }
    @Override
    public boolean isAvailable() {
        // False before start, after run ends, and as soon as downloadPause has interrupted the
        // thread, even while its last chunk is still being written.
        return super.isAlive() && !super.isInterrupted();
    }
    @Override
    public void run() {
        // No Runnable was passed to the Thread constructor, so this does nothing.
        super.run();
        
        if(!NetworkUtils.isNetworkAvailable()){
            // With no network, no task is taken; the callback gets a network error with a null
            // task.
            pauseAndInterrupt(null, new DownloadException.DownloadNetWorkErrorException());
        }else{
            AndroidHttpClient httpClient = AndroidHttpClient.newInstance("");
            // Each run handles at most one task; with none left, the new client is closed and the
            // thread ends.
            OfflineTask task = taskHolder.getDownloadTask();
            if(task == null){
                FCLog.d(this, "all download jobs has finished");
                httpClient.close();
                return;
            }
            notifyStart(task);
            try {
                download(httpClient, task);
                notifySuccess(task);
            } catch (Exception e) {
                e.printStackTrace();
                // Only a pause keeps the temp file; every other exception, including HTTP status
                // and length errors, goes to handleFailure.
                if (e instanceof DownloadException.DownloadThreadInterruptException) {
                    pauseAndInterrupt(task, e);
                } else {
                    handleFailure(task, e);
                }
            }finally{
                if(httpClient != null){
                    // Closing the client also releases the response stream, which download leaves
                    // open.
                    httpClient.close();
                }
            }
            
        }
        
    }
}
