/*
 * Applies an upload reply for ContentSyncService, marking local user data synced only on success
 * and always closing the run with the finish broadcast.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.api.UploadUserDataResult;
import com.lannelix.kaozhengbao.logic.sync.UserDataSyncLogic;

class ContentSyncUploadListener implements Response.Listener<UploadUserDataResult> {

    final ContentSyncService service;

    ContentSyncUploadListener(ContentSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(UploadUserDataResult response) {
        handleUploadResult(response);
    }

    public void handleUploadResult(UploadUserDataResult response) {
        // Only a positive result marks local data synced; any result broadcasts the finish.
        if (response.getResult() > 0) {
            //更新本地的sync信息
            UserDataSyncLogic.getInstance().updateUserDataSynced(1);
            // Logged after the synced flag is written, so the log entry follows the local state
            // change; a result of zero or below skips both.
            service.logUserDataUploadDone();
        }
        service.broadcastFinishSync();
    }
}
