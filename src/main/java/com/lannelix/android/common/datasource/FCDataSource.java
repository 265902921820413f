package com.lannelix.android.common.datasource;

import com.lannelix.android.common.FCApplication;
import com.lannelix.android.common.datasource.localcache.FCImageLocalCache;

/**
 * Entry point to the app's stores. The application's initDataSource assigns instance (the app's
 * DataSource.init), on the first getInstance call at the latest.
 */
public abstract class FCDataSource {

    protected static FCDataSource instance;

    public static FCDataSource getInstance() {
        if (instance == null) {
            FCApplication.getInstance().initDataSource();
        }
        return instance;
    }

    public abstract FCDbStore getDbStore();

    public abstract FCPrefStore getPrefStore();

    public abstract FCBitmapCache bitmapCache();

    public abstract FCImageLocalCache imageLocalCache();

    public abstract void clearAuthInfo();

    public abstract void clearCommonCache();

    public abstract void clearUserCache();

}
