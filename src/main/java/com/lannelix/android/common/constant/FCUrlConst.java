package com.lannelix.android.common.constant;

import com.lannelix.android.common.FCAppConfig;

public abstract class FCUrlConst {
	public static final String HTTP_PROTOCOL = "http://";

	public String getServerRootUrl() {
		return getPort() == 80 ? HTTP_PROTOCOL + getHost() : HTTP_PROTOCOL
				+ getHost() + ":" + getPort();
	}

	private String getAppUrl() {
		return getAndroidUrl() + "/" + FCAppConfig.getInstance().getAppIndentity();
	}

	private String getAndroidUrl() {
		return getServerRootUrl() + "/android";
	}

	protected abstract String getHost();

	/**
	 * Form: root + "/android/" + app identity + "/versions".
	 */
	public String getVersionInfoUrl() {
		return getAppUrl() + "/versions";
	}

	protected abstract int getPort();
}
