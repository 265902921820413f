/*
 * Holds the server's reply to the app update check: version id, change log, download address, the
 * enforce-update value, the version number text and a size. Plain accessors only; BaseData
 * supplies anything shared.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;

public class CheckAppUpdateResult extends BaseData{
    private int versionId;
    private String changeLog;
    private String downloadUrl;
    /**
     * Kept as a String rather than a boolean, so callers must interpret its text themselves.
     */
    private String enforceUpdate;
    /**
     * Textual version number, separate from the numeric versionId.
     */
    private String versionNumber;
    private int size;
    
    public int getVersionId() {
        return versionId;
    }
    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
    public String getChangeLog() {
        return changeLog;
    }
    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getEnforceUpdate() {
        return enforceUpdate;
    }
    public void setEnforceUpdate(String enforceUpdate) {
        this.enforceUpdate = enforceUpdate;
    }
    public String getVersionNumber() {
        return versionNumber;
    }
    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
    }

}
