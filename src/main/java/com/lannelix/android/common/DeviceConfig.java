/*
 * Lazily created singleton that answers device questions from the application context, such as
 * identity, addresses, network type, storage location and screen size. Device id, MAC and screen
 * size are cached in the shared preference store, so later calls skip system queries. Network info
 * is cached in fields until initNetworkInfo runs again, which FCRuntime.onNetworkStateChanged
 * triggers. Every lookup goes through FCApplication.getInstance(), so the application must have
 * finished onCreate, or an IllegalStateException is thrown.
 */
package com.lannelix.android.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lannelix.android.common.datasource.FCDataSource;
import com.lannelix.android.common.datasource.FCPrefStore;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.util.DevicesUtil;
import com.lannelix.kaozhengbao.util.MD5Utils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public class DeviceConfig {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static DeviceConfig instance;

    /**
     * Result of the last initNetworkInfo; it is also null when no network was active then, which
     * makes getNetworkInfo query again on each call.
     */
    private NetworkInfo activeNetworkInfo;
    /**
     * Either "wifi" or "mobile" as set by initNetworkInfo; "mobile" also covers having no
     * connection at all.
     */
    private String networkType;
    /**
     * Cached external path, used only while external storage is mounted.
     */
    private File storeDir;

    /**
     * 以application的context存在
     */
    private FCApplication getApp() {
        return FCApplication.getInstance();
    }

    public static DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    private NetworkInfo getNetworkInfo() {
        if (activeNetworkInfo == null) {
            initNetworkInfo();
        }
        return activeNetworkInfo;
    }

    /**
     * 取得存取数据的仓库对象
     */
    private FCPrefStore getPrefStore() {
        return FCDataSource.getInstance().getPrefStore();
    }

    /**
     * Returns the id saved in the preference store, or derives one, saves it and returns it.
     */
    public String getDeviceId() {
        String deviceId = null;
        // Every emulator gets the same fixed id, and that id is never saved.
        if (DevicesUtil.isRunningOnEmulator()) {
            deviceId = "000000";
        } else {
            deviceId = getPrefStore().getDeviceId();
            // Only the first call on a real device derives an id; afterwards the saved value is
            // returned.
            if (deviceId == null) {
                String mac = getMacAddress();
                // 02:00:00:00:00:00 is what newer Android versions report in place of the real
                // MAC, so it is treated like having no MAC.
                if (mac.length() > 0 && !"02:00:00:00:00:00".equalsIgnoreCase(mac)) {
                    deviceId = MD5Utils.md5ToString(mac.getBytes());
                }
                // The ANDROID_ID fallback runs when the MAC is empty, is the platform placeholder,
                // or md5ToString itself returns null; without an ANDROID_ID the MAC is used as before.
                if (deviceId == null) {
                    //如果获取不到mac地址，就用 ANDROID_ID
                    String androidId = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                    deviceId = MD5Utils.md5ToString((androidId != null ? androidId : mac).getBytes());
                }
                // Saving keeps the id stable even if the MAC or ANDROID_ID later becomes
                // unreadable.
                getPrefStore().saveDeviceId(deviceId);
                FCLog.d(this, "devicesId:" + deviceId);
            }
        }
        return deviceId;
    }

    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the current activity's window manager when there is one, otherwise the system one.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 取得本机第一个非回环IP地址
     */
    public String getLocalIpAddress() {
        // An empty string is returned when no non-loopback address exists or the enumeration
        // throws.
        String result = "";
        try {
            for (Iterator<NetworkInterface> nIFIterator =
                 Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); nIFIterator.hasNext(); ) {
                NetworkInterface networkInterface = nIFIterator.next();
                for (Iterator<InetAddress> addressIterator =
                     Collections.list(networkInterface
                             .getInetAddresses()).iterator(); addressIterator.hasNext(); ) {
                    InetAddress inetAddress = addressIterator.next();
                    // The first non-loopback address in enumeration order wins, IPv4 or IPv6;
                    // upper-casing only changes hex letters in IPv6 text.
                    if (!inetAddress.isLoopbackAddress()) {
                        result = inetAddress.getHostAddress().toUpperCase();
                        return result;
                    }
                }
            }
        } catch (Exception ex) {
            FCLog.e(this, ex);
        }
        return result;

    }

    public String getMacAddress() {
        // Once a MAC is saved, the Wi-Fi service is no longer asked.
        String result = getPrefStore().getMacAddress();
        if (result == null) {
            try {

                //Host Mac address
                WifiManager wifi = (WifiManager) getApp().getSystemService(
                        Context.WIFI_SERVICE);
                // Throwable is caught, so a missing service or permission gives an empty result
                // rather than a crash.
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                result = wifiInfo.getMacAddress();

                if (result != null) {
                    getPrefStore().saveMacAddress(result);
                }
            } catch (Throwable e) {
                FCLog.e(this, e);
            }
        }

        // Never returns null; getDeviceId relies on this when it calls length().
        return result != null ? result : "";
    }

    /**
     * 当前网络类型
     */
    public String getNetworkDesc() {
        if (networkType == null) {
            initNetworkInfo();
        }
        return networkType;
    }

    public int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 取得数据存储目录
     */
    public File getStoreDir() {
        File dir;
        if (hasSdCard()) {
            if (storeDir == null) {
                // Builds <external storage>/Android/data/<package name> once; the directory is not
                // created here.
                storeDir = new File(Environment.getExternalStorageDirectory() + "/"
                        + "Android/data/"
                        + FCAppConfig.getInstance().getPackageName());
            }
            dir = storeDir;
        } else {
            // Without mounted storage, the internal files directory is returned and storeDir stays
            // unset.
            dir = getApp().getApplicationContext().getFilesDir();
        }
        return dir;
    }

    public WindowManager getWindowManager() {
        WindowManager wm = null;
        try {
            // Falls back to the system window service when there is no current activity, because
            // the null dereference is caught here.
            wm = FCRuntime.getInstance().getCurrentActivity().getWindowManager();
        } catch (Exception e) {
            wm = (WindowManager) getApp().getSystemService(Context.WINDOW_SERVICE);
        }
        return wm;
    }

    public boolean hasCamera() {
        return getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean hasCameraAutoFocus() {
        return getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    public boolean hasSdCard() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public void initNetworkInfo() {
        ConnectivityManager cm =
                (ConnectivityManager) getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no network is active.
        activeNetworkInfo = cm.getActiveNetworkInfo();
        // Wi-Fi counts only when connected; every other case, including no network, is reported as
        // mobile.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else {
            networkType = "mobile";
        }
        FCLog.i(this, "network = " + networkType);
    }

    public boolean isNetworkAvailable() {
        // Reads the cached info, which only initNetworkInfo refreshes, or which is queried again
        // while the cache is null.
        return getNetworkInfo() != null && getNetworkInfo().isConnected();
    }

    public boolean isWifiAvailable() {
        // Checks only the network type, not whether the Wi-Fi link is connected.
        return getNetworkInfo() != null
                && getNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 取得屏高
     * <p/>
     * 保存的值仍为默认值600时，从窗口读取实际高度并保存
     */
    public int getScreenHeight() {
        // Example: the stored value is 600, so the display height (say 1920) is read and saved,
        // and later calls return 1920 without touching the window. A real height of exactly 600 is
        // read again on every call.
        if (getPrefStore().getScreenHeight() == 600) {
            getPrefStore().setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
        }
        return getPrefStore().getScreenHeight();
    }

    /**
     * 取得屏宽
     * <p/>
     * 保存的值仍为默认值400时，从窗口读取实际宽度并保存
     */
    public int getScreenWidth() {
        // Same scheme as getScreenHeight, with 400 as the value that triggers a read.
        if (getPrefStore().getScreenWidth() == 400) {
            getPrefStore().setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
        }
        return getPrefStore().getScreenWidth();
    }

    public int getSystemBrightness() {
        // Returns -1 when the setting is missing or the read throws.
        int systemBrightness = -1;
        try {
            systemBrightness = Settings.System.getInt(
                    getApp().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, -1);
            FCLog.d(this, "systemBrightness:" + systemBrightness);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return systemBrightness;
    }

}
