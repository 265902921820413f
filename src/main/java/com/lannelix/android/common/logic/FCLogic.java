/*
 * Base for logic classes. It gives subclasses the application singleton and the DataSource
 * singleton's database and preference stores, looked up again on each call.
 */
package com.lannelix.android.common.logic;

import com.lannelix.android.common.FCApplication;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.datasource.PrefStore;

public class FCLogic {

	protected FCApplication getApp() {
		return FCApplication.getInstance();
	}

	protected DataSource getDatasource() {
		return DataSource.getInstance();
	}

	protected DbStore getDbStore() {
		return getDatasource().getDbStore();
	}

	protected PrefStore getPrefStore() {
		return getDatasource().getPrefStore();
	}
}
