/*
 * Helper service for content and user-data sync. checkContentChanges asks the server for content
 * changes since the least content version of the current subject, and checkUserDataUpdate asks for
 * user data newer than the local version, or ends the sync when nobody is logged in. The response
 * and error listeners are separate classes built with this service and call back into its
 * package-private methods. Progress goes out as local broadcasts whose action strings are fixed
 * here. They are sent only while UniRuntime reports the home activity.
 */
package com.lannelix.kaozhengbao.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.api.CheckUserDataUpdateApi;
import com.lannelix.kaozhengbao.api.GetContentChangeApi;
import com.lannelix.kaozhengbao.data.api.CheckUserDataUpdateResult;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.sync.ContentSyncLogic;
import com.lannelix.kaozhengbao.logic.sync.UserDataSyncLogic;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

public class ContentSyncService extends IntentService {

    /**
     * Passed with every request so that the requests of this sync can be handled as one group in
     * RequestManager.
     */
    private final static String syncTag = "contentSync";

    /**
     * Created once per service instance and reused for each request; the fields left
     * package-private are the ones the listener classes reach back into.
     */
    private Response.Listener<CheckUserDataUpdateResult> checkUserDataListener = new ContentSyncCheckListener(this);
    Response.Listener<UserDatas> userDataListener = new ContentSyncUserDatasLogListener(this);
    Response.Listener<UploadUserDataResult> uploadUserDataListener = new ContentSyncUploadListener(this);
    private Response.Listener<GetContentChangeResult> contentChangeListener = new ContentSyncChangeListener(this);
    Response.ErrorListener errorListener = new ContentSyncErrorListener(this);

    public ContentSyncService() {
        super("ContentSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Read fresh from preferences on every call; 0 means no subject, which makes
     * checkContentChanges do nothing.
     */
    private int getCurrentSubjectId() {
        return DataSource.getInstance().getPrefStore().getCurrentSubjectId();
    }

    /**
     * Sent as the starting point of the content-change query, so the server reports only changes
     * after this version.
     */
    private int leastContentVersionOf(final int subjectId) {
        return ContentSyncLogic.getInstance().getLeastContentVersion(subjectId);
    }

    private int getUserDataVersion() {
       return  UserDataSyncLogic.getInstance().getUserDataVersion();
    }

    public RequestManager getRequestManager() {
        return RequestManager.getInstance();
    }

    /**
     * With subject 0 neither the start broadcast nor a request is sent. The last argument is
     * always 1 here, while SyncService passes 1 only when no papers are stored.
     */
    private void checkContentChanges() {
        Log.i("jun_tag", "jun_tag  开始检查内容同步 ");
        if (getCurrentSubjectId() != 0) {
            broadcastStartSync();
            getRequestManager().call(
                    new GetContentChangeApi(contentChangeListener, errorListener, null, getCurrentSubjectId(), leastContentVersionOf(getCurrentSubjectId()), 1),
                    syncTag);
        }
    }

    /**
     * A user who is not logged in gets no request; the finish broadcast goes out at once, which
     * ends the sequence.
     */
    final void checkUserDataUpdate() {
        if (UniRuntime.getInstance().isUserLogin()) {
            Log.i("jun_tag", "jun_tag  如果用户登录 ");
            getRequestManager().call(new CheckUserDataUpdateApi(checkUserDataListener, getCurrentSubjectId(), getUserDataVersion(),
                    errorListener, null), syncTag);
        } else {
            broadcastFinishSync();
        }
    }

    private void broadcastStartSync() {
        FCLog.d("ProcessBroadCaster", "开始数据同步");
        sendBroadcastAction("start.sync");
    }

    final void broadcastContentSyncing() {
        FCLog.d("ProcessBroadCaster", "正在同步内容数据");
        sendBroadcastAction("content.sync");
    }

    final void broadcastContentFinish() {
        FCLog.d("ProcessBroadCaster", "完成内容数据同步");
        sendBroadcastAction("content.finish");
    }

    final void broadcastCheckUserData() {
        FCLog.d("ProcessBroadCaster", "正在检查用户数据同步");
        sendBroadcastAction("check.user.data.sync");
    }

    final void broadcastUploadUserData() {
        FCLog.d("ProcessBroadCaster", "正在上传用户数据");
        sendBroadcastAction("upload.user.data.sync");
    }

    private void broadcastDownloadUserData() {
        FCLog.d("ProcessBroadCaster", "正在下载用户数据");
        sendBroadcastAction("download.user.data.sync");
    }

    /**
     * Writes only to the log and sends no broadcast, unlike the broadcast methods.
     */
    final void logUserDataUploadDone() {
        FCLog.d("ProcessBroadCaster", "完成用户数据上传");
    }

    private void logUserDataDownloadDone() {
        FCLog.d("ProcessBroadCaster", "完成用户数据下载");
    }

    /**
     * Log only; whichever listener calls it decides what happens next.
     */
    final void logContentSyncFailed() {
        FCLog.d("ProcessBroadCaster", "内容数据同步失败");
    }

    /**
     * Logs the error's toString() at error level; nothing is broadcast.
     */
    void logVolleyError(final VolleyError volleyError) {
        FCLog.e("ProcessBroadCaster", volleyError.toString());
    }

    private void logUserDataDownloadFailed() {
        FCLog.d("ProcessBroadCaster", "用户数据下载失败");
    }

    final void broadcastFinishSync() {
        FCLog.d("ProcessBroadCaster", "完成同步操作");
        sendBroadcastAction("finish.sync");
    }

    /**
     * sendBroadcastSync delivers to local receivers on the calling thread before returning. While
     * the home activity is not current, the event is dropped, not queued, so a receiver that
     * registers later never sees it.
     */
    private void sendBroadcastAction(final String action) {
        if (UniRuntime.getInstance().isHomeActivity()) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(new Intent(action));
        }
    }

}
