/*
 * Decides the next step of a ContentSyncService run from a user-data update check. When no update
 * is flagged it uploads any pending local user data; otherwise it requests the server's user data
 * for the current subject. Each branch reports progress through the service's broadcasts and sends
 * its request through the service's request manager under the tag contentSync.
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

class ContentSyncCheckListener implements Response.Listener<CheckUserDataUpdateResult> {

    final ContentSyncService service;

    ContentSyncCheckListener(ContentSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(CheckUserDataUpdateResult response) {
        handleCheckResult(response);
    }

    public void handleCheckResult(CheckUserDataUpdateResult response) {
        // Only exactly zero takes the upload branch; any other value, negative included, goes to
        // the download request.
        if (response.getNeedSync() == 0){
            service.broadcastCheckUserData();
            UserDatas userDatas = UserDataSyncLogic.getInstance().getUserDatasIfNeeded();
            if (userDatas != null) {
                FCLog.d(this, UserDataSyncLogic.getInstance().getUserDatasIfNeeded().writeJson());
                service.broadcastUploadUserData();
                Log.i("dev_tag", "dev_tag  onUploadUserDataSync(): ");
                service.getRequestManager().call(new UploadUserDataApi(service.uploadUserDataListener, userDatas, service.errorListener, null),
                        "contentSync");
            } else {
                // With nothing to upload the run ends here, so the finish broadcast follows the
                // check broadcast directly.
                service.broadcastFinishSync();
            }
        } else {
            Log.i("dev_tag", "dev_tag  需要更新用户数据 ");
            service.getRequestManager().call(new GetUserDatasApi(service.userDataListener,
                    DataSource.getInstance().getPrefStore().getCurrentSubjectId(), service.errorListener, null),
                    "contentSync");
        }
    }
}
