/*
 * Subclasses supply app-specific resource ids and texts; the two padding values are converted from
 * dip to pixels once, at class initialization.
 */
package com.lannelix.android.common.constant;

import com.lannelix.android.common.util.UIUtils;

public abstract class FCUIConst {
	public static final int PADDING_10DIP = UIUtils.dip2pix(10);
	public static final int PADDING_5DIP = UIUtils.dip2pix(5);
	public abstract int logoDrawableId();

	public abstract int notificationIconId();

	public abstract int notificationTextNewVersion(boolean isUpdateSuccess);

	public abstract String getDefaultNotificationTitle();
}
