/*
 * Base for the logic singletons. It gets the application, the current activity, the data source,
 * the database store and the preference store from their global singletons. It also supplies the
 * two scoping values that subclasses pass into their table calls: the logged-in user id and the
 * current subject id.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.android.common.activity.FCActivity;
import com.lannelix.android.common.logic.FCLogic;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.datasource.PrefStore;

public class BaseLogic extends FCLogic {

	@Override
	protected UniApplication getApp() {
		return UniApplication.getInstance();
	}

	protected FCActivity getCurrentActivity(){
		return UniRuntime.getInstance().getCurrentActivity();
	}

    @Override
	protected DataSource getDatasource() {
		return DataSource.getInstance();
	}

    @Override
    protected DbStore getDbStore() {
        return DbStore.getInstance();
    }

    @Override
	protected PrefStore getPrefStore() {
		// Preferences come through the data source rather than a singleton of their own, so they
		// follow whichever preference store the data source holds.
		return getDatasource().getPrefStore();
	}

    /**
     * This is read on every call and never cached, so a change of login applies to the next query
     * that uses it.
     */
    protected int getCurrentLoginUserId(){
        return UserLogic.getInstance().getLoginUserId();
    }

    protected int getCurrentSubjectId(){
        return getPrefStore().getCurrentSubjectId();
    }
}
