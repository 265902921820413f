/*
 * Handles the result of a user-started update check. A non-null result becomes a VersionInfo
 * flagged as having a new version, which is saved to the preference store through the runtime. It
 * is then announced with a local VersionUpdatedManualIntent broadcast, so receivers can tell it
 * apart from the automatic check. A null result is answered with a no-update toast instead.
 */
package com.lannelix.android.common;

import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.lannelix.android.common.data.VersionInfo;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.broadcast.intent.VersionUpdatedManualIntent;
import com.lannelix.kaozhengbao.data.api.CheckAppUpdateResult;

class ManualUpdateListener implements Response.Listener<CheckAppUpdateResult> {

    final FCRuntime runtime;

    ManualUpdateListener(FCRuntime runtime) {
        this.runtime = runtime;
    }

    @Override
    public void onResponse(CheckAppUpdateResult checkAppUpdateResult) {
        handleResult(checkAppUpdateResult);
    }

    public void handleResult(CheckAppUpdateResult result) {
        if (result != null) {

            //要更新版本
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setChangeLog(result.getChangeLog());
            versionInfo.setCurrentVersion(result.getVersionNumber());
            versionInfo.setHasNewVersion(true);
            versionInfo.setUrl(result.getDownloadUrl());
            // Saved before the broadcast, so receivers find the new info in the store.
            runtime.getDataSource().getPrefStore().saveVersionInfo(versionInfo);

            VersionUpdatedManualIntent intent = new VersionUpdatedManualIntent();
            LocalBroadcastManager.getInstance(FCApplication.getInstance()).sendBroadcast(intent.getWrappedIntent());

        } else {
            // Calls UIUtils.toast directly, so FCRuntime's foreground check and 2-second throttle
            // do not suppress this answer.
            UIUtils.toast(R.string.no_version_update);
        }
    }
}
