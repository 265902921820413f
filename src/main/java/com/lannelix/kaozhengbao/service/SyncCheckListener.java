/*
 * Decides the next step of a SyncService run from a user-data update check, posting each step as a
 * message code to the service handler. When no update is flagged it uploads any pending local user
 * data; otherwise it requests the server's user data for the current subject. Requests go through
 * the service's request manager under the tag syncService, with replies routed to the service's
 * listeners.
 */
package com.lannelix.kaozhengbao.service;

import android.util.Log;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.api.GetUserDatasApi;
import com.lannelix.kaozhengbao.api.UploadUserDataApi;
import com.lannelix.kaozhengbao.data.api.CheckUserDataUpdateResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.sync.UserDataSyncLogic;
import com.lannelix.kaozhengbao.sync.data.UserDatas;

class SyncCheckListener implements Response.Listener<CheckUserDataUpdateResult> {

    final SyncService service;

    SyncCheckListener(SyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(CheckUserDataUpdateResult response) {
        handleCheckResult(response);
    }

    public void handleCheckResult(CheckUserDataUpdateResult response) {
        // Only exactly zero uploads; any other value, negative included, requests a download.
        if (response.getNeedSync() == 0){
            service.sendMessage(SyncService.MSG_CHECK_USER_DATA);
            UserDatas userDatas = UserDataSyncLogic.getInstance().getUserDatasIfNeeded();
            if (userDatas != null) {
                FCLog.d(this, UserDataSyncLogic.getInstance().getUserDatasIfNeeded().writeJson());
                service.sendMessage(SyncService.MSG_UPLOAD_USER_DATA);
                Log.i("dev_tag", "dev_tag  onUploadUserDataSync(): ");
                service.getRequestManager().call(new UploadUserDataApi(service.uploadUserDataListener, userDatas, service.errorListener, null),
                        "syncService");
            } else {
                // Nothing is pending to upload, so MSG_FINISH_SYNC ends the run and the handler
                // clears syncing.
                service.sendMessage(SyncService.MSG_FINISH_SYNC);
            }
        } else {
            Log.i("dev_tag", "dev_tag  需要更新用户数据 ");
            service.getRequestManager().call(new GetUserDatasApi(service.userDataListener,
                    DataSource.getInstance().getPrefStore().getCurrentSubjectId(), service.errorListener, null),
                    "syncService");
        }
    }
}
