/*
 * Data holder for version-check results: current version, download URL, change log, minimum
 * version and two flags, with plain accessors and JSON output inherited from BaseData.
 */
package com.lannelix.android.common.data;

public class VersionInfo extends BaseData {
	private String currentVersion;
	private String url;
	private String changeLog;
	private String minVersion;
	/**
	 * Defaults to false, so an object whose setter is never called reports no new version.
	 */
	private boolean hasNewVersion = false;
	/**
	 * Defaults to true, so the version counts as supported unless setSupported(false) is called.
	 */
	private boolean isSupported = true;
	
	public String getChangeLog() {
		return changeLog;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public String getMinVersion() {
		return minVersion;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasNewVersion() {
		return hasNewVersion;
	}

	public boolean isSupported() {
		return isSupported;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
		
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
		
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
		
	}
	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
		
	}

	public void setSupported(boolean isSupported) {
		this.isSupported = isSupported;
		
	}

	public void setUrl(String url) {
		this.url = url;
		
	}

}
