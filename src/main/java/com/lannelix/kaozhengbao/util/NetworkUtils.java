package com.lannelix.kaozhengbao.util;

import com.lannelix.android.common.DeviceConfig;

public class NetworkUtils {

	/**
	 * Asks DeviceConfig, which keeps the active network until the runtime sees a connectivity
	 * change.
	 */
	public static boolean isNetworkAvailable() {
		return DeviceConfig.getInstance().isNetworkAvailable();
	}
}
