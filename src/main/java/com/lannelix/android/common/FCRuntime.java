/*
 * Abstract runtime singleton that tracks the foreground activity, owns a Handler tied to it, shows
 * throttled toasts for network and HTTP errors, and drives client update checks.
 * setCurrentActivity must be called as activities change: it sets the activity used for toasts,
 * login redirects and browser launches, and replaces the Handler behind postRunnable. Update
 * checks send CheckAppUpdateApi requests whose results reach the auto or manual listener, and both
 * save a VersionInfo in the preference store. showClientUpdateNotifcation and updateClient later
 * read that VersionInfo back.
 */
package com.lannelix.android.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.broadcast.StartUpdateClitentIntent;
import com.lannelix.android.common.constant.FCConstHelper;
import com.lannelix.android.common.data.VersionInfo;
import com.lannelix.android.common.datasource.FCDataSource;
import com.lannelix.android.common.exception.HttpStatusException;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.singleton.FCSingletonFactory;
import com.lannelix.android.common.util.FCActivityUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.api.CheckAppUpdateApi;
import com.lannelix.kaozhengbao.constants.UIConst;
import com.lannelix.kaozhengbao.data.api.CheckAppUpdateResult;
import com.lannelix.kaozhengbao.exception.HeaderCodeError;
import com.lannelix.kaozhengbao.util.NotificationUtils;

public abstract class FCRuntime{

    /**
     * 有版本更新
     */
    public static final int HAVE_VERSION_UPDATE_FLAG = 0;

    /**
     * 无版本更新
     */
    public static final int NO_VERSION_UPDATE_FLAG = 1;

    /**
     * 两次toast之间的最短间隔（毫秒），防止同时显示toast太多
     */
    private static final long TOAST_INTERVAL = 2000;

    /**
     * Set by the subclass inside FCApplication.initRuntime.
     */
    protected static FCRuntime instance;
    //成员变量
    private Handler handler;

    /**
     * Time of the last toast shown; it starts at 0, so the first toast passes the interval check.
     */
    private long lastToastTime;

    /**
     * Null when no activity is registered; toasts are then suppressed and a 401 opens no login
     * screen.
     */
    private FCActivity currentActivity;

    private FCApplication getApp() {
        return FCApplication.getInstance();
    }

    /**
     * 取得存取数据的仓库对象
     */
    final FCDataSource getDataSource() {
        return FCDataSource.getInstance();
    }

    public static FCRuntime getInstance() {
        if (instance == null) {
            FCApplication.getInstance().initRuntime();
        }
        return instance;
    }

    private String getAppString(int id) {
        return getApp().getString(id);
    }

    private void toastResource(int ResId) {
        toast(getAppString(ResId));
    }

    private void toast(final String text) {
        // Toasts only while an activity is in front and only on the main thread; calls from other
        // threads are dropped, not posted.
        if (isCurrentlyForgeGround() && Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            long currentTime = System.currentTimeMillis();
            // Example: a toast at t=10000 sets lastToastTime; one at 11500 is dropped without
            // resetting the timer; one at 12001 is shown.
            if (currentTime - lastToastTime > TOAST_INTERVAL) {
                UIUtils.toast(text);
                lastToastTime = currentTime;
            }
        }
    }

    abstract public String getLoginUserIdentity();

    abstract public boolean isUserLogin();

    /**
     * Each listener is created once per runtime and shared by every update request.
     */
    Response.Listener<CheckAppUpdateResult> manualUpdateListener = new ManualUpdateListener(this);
    Response.Listener<CheckAppUpdateResult> autoUpdateListener = new AutoUpdateListener(this);
    Response.ErrorListener errorListener = new UpdateErrorListener(this);

    /**
     * Passes null as the third argument, whereas the manual check passes the current activity.
     */
    public void checkClientUpdate() {
        //自动检测版本更新
        RequestManager.getInstance().call(new CheckAppUpdateApi(autoUpdateListener, errorListener, null));
    }

    //手动检测版本更新
    public void manualCheckClientUpdate() {
        RequestManager.getInstance().call(new CheckAppUpdateApi(manualUpdateListener, errorListener,
                UniRuntime.getInstance().getCurrentActivity()));
    }

    public FCActivity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isCurrentlyForgeGround() {
        return currentActivity != null && !currentActivity.isPaused();
    }

    public boolean isHomeActivity() {
        FCActivity activity = getCurrentActivity();
        // Uses an instance check, so a subclass of the home activity also counts as home.
        return activity != null && FCAppConfig.getInstance().getHomeActivityClass().isInstance(activity);
    }

    /**
     * Code 401 starts the login screen only when a current activity exists. The authentication
     * toast is skipped when the login screen is already showing.
     */
    public void onHttpStatusCodeError(HttpStatusException e) {
        int statusCode = e.getStatusCode();
        switch (statusCode) {
            case 401:
                // The notify service is stopped and the user is logged out before the login screen
                // is started.
                stopNotifyService();
                // isInstance(null) is false, so with no activity the toast is attempted, though
                // toast then shows nothing.
                if (!FCAppConfig.getInstance().getLoginActivityClass().isInstance(currentActivity)) {
                    toastResource(R.string.authentication_failed);
                }
                FCSingletonFactory.getInstance().getUserLogic().logout();
                if (currentActivity != null) {
                    currentActivity.startActivity(new Intent(currentActivity, FCAppConfig.getInstance().getLoginActivityClass()));
                }
                break;
            default:
                // Example: 503 shows the server-error text, while 404 shows the status code when
                // isNotOnline is true and the generic network error otherwise.
                if (statusCode >= 500 && statusCode < 600) {
                    toastResource(R.string.tip_load_failed_server_error);
                } else {
                    if (FCAppConfig.getInstance().isNotOnline()) {
                        // statusCode fills the format slot in that string resource.
                        toast(String.format(getAppString(R.string.network_error_with_status_code), statusCode));
                    } else {
                        toastResource(R.string.tip_load_failed_network_error);
                    }
                }
        }

    }

    public void onHeaderStatuscodeError(HeaderCodeError e) {
        toast(e.getMsg());
    }

    public void onParseError(ParseError e) {
        toastResource(R.string.parse_error);
    }

    public void onNetworkNotAvailable() {
        toastResource(R.string.network_not_available);
    }

    public void onNetworkStateChanged() {
        FCLog.d(this, "onNetworkStateChanged");
        DeviceConfig.getInstance().initNetworkInfo();
    }

    public void onRequestTimeout() {
        toastResource(R.string.tip_load_failed_network_error);
    }

    abstract public void startNotifyService();

    abstract public void stopNotifyService();

    /**
     * Returns false and logs when no activity is set (handler is null) or the Handler rejects the
     * post.
     */
    public boolean postRunnable(Runnable runnable) {
        boolean result = false;
        if (handler != null) {
            result = handler.post(runnable);
        }
        if (!result) {
            FCLog.e(this, "postRunnable failed");
        }
        return result;
    }

    public Handler getMainHandler() {
        return handler;
    }

    /**
     * Unlike postRunnable, a failure here is not logged.
     */
    public boolean postRunnableDelayed(Runnable runnable, long timeInMSec) {
        boolean result = false;
        if (handler != null) {
            result = handler.postDelayed(runnable, timeInMSec);
        }
        return result;
    }

    public void setCurrentActivity(FCActivity activity) {
        this.currentActivity = activity;
        if (activity != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on the
            // main thread for posted work to run there.
            handler = new Handler();
        } else {
            // Clearing the activity drops the Handler, after which postRunnable returns false.
            handler = null;
        }
    }

    public void setCurrentWindowBrightness(int targetBrightness) {
        FCActivity fcActivity = FCRuntime.getInstance().getCurrentActivity();
        if (fcActivity != null) {
            UIUtils.setWindowBrightness(fcActivity, targetBrightness);
        }

    }

    public void showClientUpdateNotifcation() {
        long lastTimeShow = getDataSource().getPrefStore().getLastTimeShowUpdateNotification();
        long currentTime = System.currentTimeMillis();
        // 10*24*3600*1000 is 864,000,000 ms, which still fits in an int.
        if (currentTime - lastTimeShow > 10 * 24 * 3600 * 1000) { //10天发送一次更新提醒

            VersionInfo versionInfo = getDataSource().getPrefStore().getVersionInfo();
            if (versionInfo != null) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl()));
                // The toast appears only when an activity is in front on the main thread, while
                // the notification below is posted regardless.
                toastResource(FCConstHelper.getUIConst().notificationTextNewVersion(versionInfo.isSupported()));
                // Id 1 is the one FCApplication.onBroadcast cancels when the start-update
                // broadcast arrives.
                NotificationUtils.showNotification(getApp(),
                        1,
                        new Intent[]{intent},
                        UIConst.getInstace().getFindNewVersionNotificationTitle(),
                        "发现新版本:" + versionInfo.getCurrentVersion());
            }
        }
    }

    //如果版本有更新，就打开浏览器去下载更新版本
    public void updateClient() {
        // Does nothing when no VersionInfo is stored, for example after an earlier updateClient
        // call has cleared it.
        VersionInfo versionInfo = getDataSource().getPrefStore().getVersionInfo();
        if (versionInfo != null) {
            FCActivityUtils.openBrowser(getCurrentActivity(), versionInfo.getUrl());

            //清除已保存的版本信息
            getDataSource().getPrefStore().saveVersionInfo(null);
            //发送开始更新客户端的广播
            LocalBroadcastManager.getInstance(getApp()).sendBroadcast(new StartUpdateClitentIntent().getWrappedIntent());
        }

    }
}
