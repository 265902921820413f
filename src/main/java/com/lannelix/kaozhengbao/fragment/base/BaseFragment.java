/*
 * Base fragment that gives subclasses the UniApplication instance, the DataSource singleton and
 * that DataSource's PrefStore.
 */
package com.lannelix.kaozhengbao.fragment.base;

import com.lannelix.android.common.fragment.FCFragment;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.PrefStore;

public class BaseFragment extends FCFragment {

    @Override
    protected UniApplication getApp() {
        return UniApplication.getInstance();
    }

    protected DataSource getDataSource() {
        return DataSource.getInstance();
    }

    protected PrefStore getPrefStore() {
        return DataSource.getInstance().getPrefStore();
    }
}
