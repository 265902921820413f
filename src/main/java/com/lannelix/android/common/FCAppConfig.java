/*
 * Abstract, app-wide configuration singleton that reads the running package's metadata:
 * ApplicationInfo, PackageInfo, and manifest meta-data values such as vendor and TA_APPKEY. Each
 * is fetched lazily through the application's PackageManager. Subclasses supply the app identity,
 * the online flag and the home, image and login activity classes. getInstance constructs nothing
 * itself; it relies on FCApplication.initAppConfig to set the protected instance field.
 */
package com.lannelix.android.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.util.IOUtils;

import java.io.InputStream;

import org.json.JSONObject;

public abstract class  FCAppConfig{
    /**
     * Set by the subclass during FCApplication.initAppConfig; getInstance returns whatever that
     * leaves, which may still be null.
     */
    protected static FCAppConfig instance;

    private ApplicationInfo appInfo;
    private String vendor;
    private PackageInfo packageInfo;

    static{
        InputStream inputStream = null;
        try{
            // Runs when the class is loaded, so FCApplication must already be created, or its
            // getInstance throws and class initialization fails.
            inputStream = FCApplication.getInstance().getAssets().open("config.json");
            new JSONObject(IOUtils.toString(inputStream));
        } catch(Throwable throwable){
            // Wrapping the error makes a missing or malformed config.json fail class
            // initialization instead of being ignored.
            throw new RuntimeException(throwable);
        } finally{
            IOUtils.closeQuietly(inputStream);
        }
    }

    private FCApplication getApp(){
        return FCApplication.getInstance();
    }

    public static FCAppConfig getInstance(){
        if(instance == null){
            FCApplication.getInstance().initAppConfig();
        }
        return instance;
    }

    public ApplicationInfo getAppInfo(){
        // Left null if the package lookup fails, so the next call tries again.
        if(appInfo == null){
            PackageManager pm = this.getPackageManager();
            try{
                appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    public String getMetaValue(String key){
        String result = null;
        ApplicationInfo applicationInfo = getAppInfo();
        // Returns null when there is no ApplicationInfo, no meta-data bundle, or no String under
        // the key; a numeric meta-data value also gives null, since Bundle.getString does not
        // convert.
        Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
        if(bundle != null){
            result = bundle.getString(key);
        }
        return result;
    }

    public PackageInfo getPackageInfo(){
        if(packageInfo == null){
            try{
                // A failed lookup leaves packageInfo null, so the next call retries.
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch(PackageManager.NameNotFoundException e){
                FCLog.e(this, e);
            }
        }
        return packageInfo;
    }

    public PackageManager getPackageManager(){
        return getApp().getPackageManager();
    }

    public String getPackageName(){
        return getApp().getPackageName();
    }

    /**
     * 取得清单中 TA_APPKEY 元数据
     */
    public String getTaAppKey(){
        return getMetaValue("TA_APPKEY");
    }

    public String getVendor(){
        // A null result is not cached, so a missing vendor key is looked up again on every call.
        if(vendor == null){
            vendor = getMetaValue("vendor");
        }
        return vendor;
    }

    public int getVersionCode(){
        return getPackageInfo().versionCode;
    }

    public String getVersionName(){
        return getPackageInfo().versionName;
    }

    public abstract String getAppIndentity();

    public abstract boolean isNotOnline();

    public abstract Class<? extends FCActivity> getHomeActivityClass();

    public abstract Class<? extends FCActivity> getImageActivityClass();

    public abstract Class<? extends FCActivity> getLoginActivityClass();
}
