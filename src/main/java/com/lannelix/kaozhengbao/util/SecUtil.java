package com.lannelix.kaozhengbao.util;

/**
 * Signs each request: the "key" header is the MD5 (lower-case hex) of the "t" header's value
 * followed by the app secret. The server computes the same value to accept a request.
 */
public class SecUtil {

	private static final String APP_SECRET = "kzb-android-2014";

	/**
	 * @param t the request time in seconds, exactly as sent in the "t" header
	 */
	public static String getKey(String t) {
		return MD5Utils.md5AndHex(t + APP_SECRET);
	}
}
