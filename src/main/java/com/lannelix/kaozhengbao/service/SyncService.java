/*
 * Bound service that runs a sync in two stages: content changes for the current subject, then a
 * user-data check. On creation it starts a content check if not already syncing and loads sales
 * promotion info, which comes back through showViews and is saved to preferences. Network listener
 * classes call its package-private methods. sendMessage posts MSG_ step codes to the handler, and
 * the notify methods tell every OnSyncListener registered through MyBinder. After onDestroy, the
 * destroyed flag and the request cancel keep late steps from running.
 */
package com.lannelix.kaozhengbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.api.CheckUserDataUpdateApi;
import com.lannelix.kaozhengbao.api.GetContentChangeApi;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;
import com.lannelix.kaozhengbao.data.api.CheckUserDataUpdateResult;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;
import com.lannelix.kaozhengbao.logic.sync.ContentSyncLogic;
import com.lannelix.kaozhengbao.logic.sync.UserDataSyncLogic;
import com.lannelix.kaozhengbao.mvp.presenter.ILoadSalesPromotionPresenterImpl;
import com.lannelix.kaozhengbao.mvp.view.SalesPromotionView;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

import java.util.ArrayList;
import java.util.List;

public class SyncService extends Service implements SalesPromotionView {

    /**
     * Every request of this service is tagged with it, so onDestroy can cancel them all with one
     * call.
     */
    private static final String SYNC_TAG = "syncService";

    /**
     * Receives the step codes posted by sendMessage.
     */
    Handler handler = new SyncServiceHandler(this);

    /**
     * Package-private so collaborators can change it; a content check starts only while it is
     * false, and MyBinder.isSyncing reports it.
     */
    boolean syncing = false;

    /**
     * Set once in onDestroy and never reset; sendMessage and checkUserDataUpdate return early once
     * it is true.
     */
    private boolean destroyed = false;

    /**
     * Step codes in sync order, 0 to 6; they must stay distinct because the handler tells the
     * steps apart by what.
     */
    static final int MSG_START_SYNC = 0;

    static final int MSG_PROCESS_CONTENT = 1;

    static final int MSG_FINISH_CONTENT = 2;

    static final int MSG_CHECK_USER_DATA = 3;

    static final int MSG_UPLOAD_USER_DATA = 4;

    static final int MSG_DOWNLOAD_USER_DATA = 5;

    static final int MSG_FINISH_SYNC = 6;

    /**
     * Created in onCreate; the null checks in the notify methods cover any call made before that.
     */
    private List<OnSyncListener> syncListeners;

    private Response.Listener<CheckUserDataUpdateResult> checkUserDataListener = new SyncCheckListener(this);
    Response.Listener<UserDatas> userDataListener = new SyncUserDatasListener(this);
    Response.Listener<UploadUserDataResult> uploadUserDataListener = new SyncUploadListener(this);
    private Response.Listener<GetContentChangeResult> contentChangeListener = new SyncContentChangeListener(this);
    Response.ErrorListener errorListener = new SyncErrorListener(this);

    public SyncService() {
    }

    /**
     * The list is created before the first content check so that listeners can register through
     * the binder right away.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        syncListeners = new ArrayList<OnSyncListener>();
        startContentCheckIfIdle();
        ILoadSalesPromotionPresenterImpl salesPromotionPresenter = new ILoadSalesPromotionPresenterImpl(this);
        salesPromotionPresenter.loadSalesPromotionInfo();
    }


    private void startContentCheckIfIdle() {
        if (!syncing) {
            checkContentChanges();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * destroyed is set first so that callbacks still arriving can post nothing new. Then queued
     * handler messages are cleared and tagged requests cancelled.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        // Requests in flight are dropped; a cancelled request gets no callback.
        getRequestManager().cancel(SYNC_TAG);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder works on the same listener list and sync
        // state.
        return new MyBinder();
    }

    /**
     * Plain local Binder, usable only by clients in the same process that cast the returned
     * IBinder.
     */
    public class MyBinder extends Binder {

        public void registerOnSyncListener(OnSyncListener onSyncListener) {
            syncListeners.add(onSyncListener);
        }

        public void unRegisterOnSyncListener(OnSyncListener onSyncListener) {
            syncListeners.remove(onSyncListener);
        }

        /**
         * Ignored while a sync is in progress, so repeated calls do not start parallel requests.
         */
        public void doSync() {
            startContentCheckIfIdle();
        }

        public boolean isSyncing() {
            return syncing;
        }

    }

    private int getCurrentSubjectId() {
        return DataSource.getInstance().getPrefStore().getCurrentSubjectId();
    }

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
     * Message.obtain takes a message from the shared pool. When destroyed is true the step is
     * dropped and no listener is notified.
     */
    final void sendMessage(final int what) {
        if (destroyed) {
            return;
        }
        final Message m = Message.obtain();
        m.what = what;
        handler.sendMessage(m);
    }

    /**
     * Subject 0 skips the whole sync with no start or finish message. The paper flag is 1 only
     * when getPaperCount() is 0: with no papers stored, 1 is sent; with 5 papers, 0.
     */
    private void checkContentChanges() {
        Log.i("jun_tag", "jun_tag  开始检查内容同步 ");
        if (getCurrentSubjectId() != 0) {
            sendMessage(MSG_START_SYNC);
            boolean isNeedPaper = false;
            if (PaperLogic.getInstance().getPaperCount() == 0) {
                isNeedPaper = true;
            }

            getRequestManager().call(
                    new GetContentChangeApi(contentChangeListener, errorListener, null, getCurrentSubjectId(), leastContentVersionOf(getCurrentSubjectId()),
                            isNeedPaper ? 1 : 0),
                    SYNC_TAG);
        }
    }

    /**
     * The destroyed check stops a late content callback from starting a new request after
     * shutdown. A user who is not logged in moves straight to MSG_FINISH_SYNC.
     */
    final void checkUserDataUpdate() {
        if (destroyed) {
            return;
        }
        if (UniRuntime.getInstance().isUserLogin()) {
            Log.i("jun_tag", "jun_tag  如果用户登录 ");
            getRequestManager().call(
                    new CheckUserDataUpdateApi(checkUserDataListener, getCurrentSubjectId(), getUserDataVersion(), errorListener, null),
                    SYNC_TAG);
        } else {
            sendMessage(MSG_FINISH_SYNC);
        }
    }

    void logVolleyError(final VolleyError volleyError) {
        FCLog.e("ProcessBroadCaster", volleyError.toString());
    }

    /**
     * Listeners are called in registration order. They must not register or unregister from inside
     * a callback, because the for-each loop over the ArrayList would throw
     * ConcurrentModificationException.
     */
    final void notifyStartSync() {
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onStartSync();
            }
        }
        Log.d("ProcessBroadCaster", "开始数据同步");
    }

    final void notifyProcessContentSync() {
        Log.d("ProcessBroadCaster", "正在同步内容数据");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onProcessContentSync();
            }
        }
    }

    final void notifyFinishContentSync() {
        Log.d("ProcessBroadCaster", "完成内容数据同步");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onFinishContentSync();
            }
        }
    }

    final void notifyCheckUserDataSync() {
        Log.d("ProcessBroadCaster", "正在检查用户数据同步");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onCheckUserDataSync();
            }
        }
    }

    final void notifyUploadUserDataSync() {
        Log.d("ProcessBroadCaster", "正在上传用户数据");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onUploadUserDataSync();
            }
        }
    }

    final void notifyDownloadUserDataSync() {
        Log.d("ProcessBroadCaster", "正在下载用户数据");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onDownloadUserDataSync();
            }
        }
    }

    /**
     * These log-only methods record results without notifying listeners.
     */
    final void logUploadUserDataDone() {
        Log.d("ProcessBroadCaster", "完成用户数据上传");
    }

    final void logDownloadUserDataDone() {
        Log.d("ProcessBroadCaster", "完成用户数据下载");
    }

    final void logContentSyncFailed() {
        Log.d("ProcessBroadCaster", "内容数据同步失败");
    }


    final void logUserDataDownloadFailed() {
        Log.d("ProcessBroadCaster", "用户数据下载失败");
    }

    /**
     * Last step of the sequence; every registered listener gets onFinishSync.
     */
    final void notifyFinishSync() {
        Log.d("ProcessBroadCaster", "完成同步操作");
        if (syncListeners != null) {
            for (OnSyncListener syncListener : syncListeners) {
                syncListener.onFinishSync();
            }
        }
    }

    @Override
    public void showViews(SalesPromotionInfo salesPromotionInfo) {
        DataSource.getInstance().getPrefStore().saveSalesPromotionInfo(salesPromotionInfo);
    }

    /**
     * Callbacks follow the sync steps in order, one for each MSG_ code from start to finish.
     */
    public interface OnSyncListener {
        void onStartSync();

        void onProcessContentSync();

        void onFinishContentSync();

        void onCheckUserDataSync();

        void onUploadUserDataSync();

        void onDownloadUserDataSync();

        void onFinishSync();
    }

}
