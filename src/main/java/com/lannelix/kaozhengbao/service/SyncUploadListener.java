/*
 * Applies an upload reply for SyncService, marking local user data synced only on a positive
 * result and always posting MSG_FINISH_SYNC so the handler clears syncing.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.logic.sync.UserDataSyncLogic;

class SyncUploadListener implements Response.Listener<UploadUserDataResult> {

    final SyncService service;

    SyncUploadListener(SyncService service) {
        this.service = service;
    }


    @Override
    public void onResponse(UploadUserDataResult response) {
        handleUploadResult(response);
    }

    public void handleUploadResult(UploadUserDataResult response) {
        // Only a positive result marks data synced; any result posts step 6.
        if (response.getResult() > 0) {
            //更新本地的sync信息
            UserDataSyncLogic.getInstance().updateUserDataSynced(1);
            // Logged only after the synced flag is written; a result of zero or below skips both.
            service.logUploadUserDataDone();
        }
        service.sendMessage(SyncService.MSG_FINISH_SYNC);
    }
}
