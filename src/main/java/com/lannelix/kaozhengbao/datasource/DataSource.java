/*
 * Binds the app's own stores to the shared data source base: the database store, preference store
 * and local image cache are each returned from their own singletons, while the bitmap cache
 * accessor returns null and the three clear methods do nothing.
 */
package com.lannelix.kaozhengbao.datasource;

import com.lannelix.android.common.datasource.FCBitmapCache;
import com.lannelix.android.common.datasource.FCDataSource;
import com.lannelix.android.common.datasource.localcache.FCImageLocalCache;

public class DataSource extends FCDataSource {

    public static DataSource getInstance() {
        return (DataSource)FCDataSource.getInstance();
    }

    /**
     * Sets the inherited instance field only while it is still null, so repeated calls keep the
     * first object that getInstance casts and returns.
     */
    public static void init() {
        if (instance == null) {
            instance = new DataSource();
        }
    }

    @Override
    public DbStore getDbStore() {
        return DbStore.getInstance();
    }

    @Override
    public PrefStore getPrefStore() {
        return PrefStore.getInstance();
    }

    @Override
    public FCBitmapCache bitmapCache() {
        return null;
    }

    @Override
    public FCImageLocalCache imageLocalCache() {
        return UserImageLocalCache.getInstance();
    }

    @Override
    public void clearAuthInfo() {
    }

    @Override
    public void clearCommonCache() {
    }

    @Override
    public void clearUserCache() {
    }

}
