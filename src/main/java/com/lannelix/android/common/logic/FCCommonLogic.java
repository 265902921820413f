/*
 * Common logic that reads the stored VersionInfo from the preference store.
 */
package com.lannelix.android.common.logic;

import com.lannelix.android.common.data.VersionInfo;

public class FCCommonLogic extends FCLogic {
	protected static FCCommonLogic me;

	public VersionInfo getVersionInfo() {
		return getPrefStore().getVersionInfo();
	}
}
