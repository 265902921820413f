package com.lannelix.kaozhengbao.util;

import com.lannelix.kaozhengbao.offline.OfflineLocalCache;

import java.io.File;

/**
 * Maps download and image addresses to the names their files get on the device.
 */
public class OfflineUtils {

	/**
	 * The last path segment of an address, without query or fragment, e.g.
	 * "http://host/offline/trident_32.zip?v=2" gives "trident_32.zip". A plain file name stays as
	 * it is.
	 */
	public static String offlineName(String url) {
		String name = url;
		int end = indexOfAny(name, '?', '#');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		int slash = name.lastIndexOf('/');
		if (slash >= 0) {
			name = name.substring(slash + 1);
		}
		return name;
	}

	/**
	 * offlineName without its extension, e.g. "trident_32": the folder a downloaded package is
	 * unpacked into.
	 */
	public static String offlineFileName(String url) {
		String name = offlineName(url);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * The file of an image from an installed offline package, or null when the package holds no
	 * such file.
	 */
	public static File offlineResourceFile(String name) {
		if (name == null) {
			return null;
		}
		File file = OfflineLocalCache.getInstance().offlineResourceFile(offlineName(name));
		return file.isFile() ? file : null;
	}

	private static int indexOfAny(String s, char a, char b) {
		int i = s.indexOf(a);
		int j = s.indexOf(b);
		if (i < 0) {
			return j;
		}
		return j < 0 ? i : Math.min(i, j);
	}
}
