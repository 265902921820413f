/*
 * Handles the result of an automatic update check: a non-null result is copied into a VersionInfo
 * flagged as having a new version, saved through the runtime's preference store, and announced
 * with a local VersionUpdatedIntent broadcast. A null result does nothing, unlike the manual
 * listener, which shows a toast.
 */
package com.lannelix.android.common;

import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.lannelix.android.common.broadcast.intent.VersionUpdatedIntent;
import com.lannelix.android.common.data.VersionInfo;
import com.lannelix.kaozhengbao.data.api.CheckAppUpdateResult;

class AutoUpdateListener implements Response.Listener<CheckAppUpdateResult>{

    final FCRuntime runtime;

    AutoUpdateListener(FCRuntime runtime){
        this.runtime = runtime;
    }

    @Override
    public void onResponse(CheckAppUpdateResult checkAppUpdateResult){
        handleResult(checkAppUpdateResult);
    }

    public void handleResult(CheckAppUpdateResult result){
        // On null nothing is saved or broadcast, and any VersionInfo saved earlier stays as it
        // was.
        if(result != null){
            //要更新版本
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.setChangeLog(result.getChangeLog());
            versionInfo.setCurrentVersion(result.getVersionNumber());
            versionInfo.setHasNewVersion(true);
            versionInfo.setUrl(result.getDownloadUrl());
            // No version data is put on the intent here, so the info is saved first for receivers
            // to read from the store.
            runtime.getDataSource().getPrefStore().saveVersionInfo(versionInfo);
            VersionUpdatedIntent intent = new VersionUpdatedIntent();
            LocalBroadcastManager.getInstance(FCApplication.getInstance()).sendBroadcast(intent.getWrappedIntent());
        }
    }
}
