/*
 * Supplies app-specific notification titles and icon and string resource ids to the shared
 * FCUIConst base. A single instance is created lazily by getInstace, which is the only way to
 * obtain one because the constructor is private.
 */
package com.lannelix.kaozhengbao.constants;

import com.lannelix.android.common.constant.FCUIConst;
import com.lannelix.kaozhengbao.R;

public class UIConst extends FCUIConst
{
	private UIConst()
	{}

	private static UIConst instance;

	public static UIConst getInstace()
	{
		// The first call creates the instance and later calls return that same object.
		if (instance == null)
		{
			instance = new UIConst();
		}
		return instance;
	}

	@Override
	public String getDefaultNotificationTitle()
	{
		return "通知";
	}

	public String getFindNewVersionNotificationTitle()
	{
		return "发现新版本";
	}

	@Override
	public int logoDrawableId()
	{
		return R.drawable.ic_launcher;
	}

	@Override
	public int notificationTextNewVersion(boolean silent)
	{
		// The silent flag does not affect the result; the same string resource is returned either
		// way.
		return R.string.hello_world;
	}

	@Override
	public int notificationIconId()
	{
		return R.drawable.ic_launcher;
	}

}
