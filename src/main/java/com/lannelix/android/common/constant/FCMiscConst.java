/*
 * Shared miscellaneous values, including the connectivity-change action that GlobalReceiver checks
 * and an Apache HttpClient cookie origin and spec.
 */
package com.lannelix.android.common.constant;

import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.NetscapeDraftSpec;

public interface FCMiscConst {
	public static final String UNLOGIN_USER_IDENTITY = "unlogin";
	public static final String MAGIC_CLEAR_CACHE = "#clear#cache#";
	public static final String CRASH_LOG = "crash.txt";
	public static final String ACTION_NETWORK_STATE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static int MAX_IMAGE_SIZE = 1024;
	public static int MAGIC_DURATION = 800;
	public static int MAGIC_DELAY_MIN = 25;
	/**
	 * Built once, when the interface is initialized, from FCConstHelper's URL constants, so the
	 * factory must supply them by then.
	 */
	public static final CookieOrigin COOKIE_ORIGIN = new CookieOrigin(
			FCConstHelper.getUrlConst().getHost(), FCConstHelper.getUrlConst()
					.getPort(), "/", false);
	public static final NetscapeDraftSpec COOKIE_SPEC = new NetscapeDraftSpec();
}
