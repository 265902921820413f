package com.lannelix.kaozhengbao.activity.base;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.delegate.context.FCActivityDelegate;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.delegate.context.BaseActivityDelegate;

/**
 * Base of the app's screens. Each one gets a BaseActivityDelegate, which keeps the screen in the
 * shared ActivityManager while it is started, and reads the app's own application and DataSource.
 */
public abstract class BaseActivity extends FCActivity {

    @Override
    protected FCActivityDelegate<?> onCreateActivityDelegate() {
        return new BaseActivityDelegate<BaseActivity>(this);
    }

    /**
     * This screen as a Context/Activity, for listeners and inner classes.
     */
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public UniApplication getApp() {
        return UniApplication.getInstance();
    }

    @Override
    public DataSource getDatasource() {
        return DataSource.getInstance();
    }

}
