package com.lannelix.kaozhengbao.util;

import android.os.Build;

public class DevicesUtil {

	/**
	 * True on the SDK emulators, judged by the build fingerprint, model and product.
	 */
	public static boolean isRunningOnEmulator() {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| "google_sdk".equals(Build.PRODUCT)
				|| "sdk".equals(Build.PRODUCT);
	}
}
