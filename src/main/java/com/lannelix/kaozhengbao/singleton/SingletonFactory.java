/*
 * Installs this app's provider as the FCSingletonFactory instance when init is called, answering
 * with the app's own logic and constant singletons.
 */
package com.lannelix.kaozhengbao.singleton;

import com.lannelix.android.common.constant.FCMiscConst;
import com.lannelix.android.common.constant.FCStatisticConst;
import com.lannelix.android.common.constant.FCUIConst;
import com.lannelix.android.common.constant.FCUrlConst;
import com.lannelix.android.common.logic.FCCommonLogic;
import com.lannelix.android.common.logic.FCUserLogic;
import com.lannelix.android.common.singleton.FCSingletonFactory;
import com.lannelix.kaozhengbao.constants.UIConst;

/**
 * Only getUIConst and getUserLogic (for the HTTP 401 logout) supply a value. Every other getter
 * returns null.
 */
public class SingletonFactory extends FCSingletonFactory {

	/**
	 * Private, so init is the only way to create the provider.
	 */
	private SingletonFactory() {
	}

	public static void init() {
		// Assigns the inherited static instance, so each call replaces the provider with a new
		// one.
		instance = new SingletonFactory();
	}

	@Override
	public FCStatisticConst getStatisticConst() {
		return null;
	}

	@Override
	public FCUrlConst getUrlConst() {
		return null;
	}

	@Override
	public FCUserLogic getUserLogic() {
		// Handed back on each call rather than cached here.
		return com.lannelix.kaozhengbao.logic.UserLogic.getInstance();
	}

	@Override
	public FCMiscConst getMiscConst() {
		return null;
	}

	@Override
	public FCUIConst getUIConst() {
		return UIConst.getInstace();
	}

	@Override
	public FCCommonLogic getCommonLogic() {
		return null;
	}

}
