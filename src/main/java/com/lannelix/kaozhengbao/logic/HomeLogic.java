/*
 * Singleton subclass of BaseLogic, created on the first getInstance call and returned on every
 * later call.
 */
package com.lannelix.kaozhengbao.logic;

public class HomeLogic extends BaseLogic {
	private static HomeLogic instance;

	public static HomeLogic getInstance() {
		if (null == instance) {
			instance = new HomeLogic();
		}
		return instance;
	}

	public void LoadHomeUnitData(int cateId) {
	}
}
