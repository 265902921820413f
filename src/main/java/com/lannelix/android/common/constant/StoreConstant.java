/*
 * Storage paths under DeviceConfig's store directory; each getter calls FileUtils.mkdirIfNeed on
 * the path at every call and then returns the same string unchanged.
 */
package com.lannelix.android.common.constant;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.kaozhengbao.util.FileUtils;

import java.io.File;

public class StoreConstant {
	public static String getBitmapCompressDirectory() {
		return ensureDirectory(DeviceConfig.getInstance().getStoreDir()
				+ "/bitmap_compress");
	}
	private static String ensureDirectory(String dir) {
		File directory = new File(dir);
		FileUtils.mkdirIfNeed(directory);
		return dir;
	}

	public static String getPhotoDirectory() {
		return ensureDirectory(DeviceConfig.getInstance().getStoreDir()
				+ "/photo");
	}
}
