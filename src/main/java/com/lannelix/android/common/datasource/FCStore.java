package com.lannelix.android.common.datasource;

import com.lannelix.android.common.FCApplication;

/**
 * Base of the stores that FCDataSource hands out (preferences, database).
 */
public abstract class FCStore {

    protected FCApplication getApp() {
        return FCApplication.getInstance();
    }

}
