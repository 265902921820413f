/*
 * Takes the message array from a push message request, logs each message as JSON, then passes the
 * whole array to PushIntentService.saveMessages.
 */
package com.lannelix.kaozhengbao.service;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.api.GetMessageResult;

class PushMessagesListener implements Response.Listener<GetMessageResult[]> {

    final PushIntentService service;

    PushMessagesListener(PushIntentService service) {
        this.service = service;
    }

    @Override
    public void onResponse(GetMessageResult[] response) {
        handleMessages(response);
    }

    public void handleMessages(GetMessageResult[] response) {
        // An empty array logs nothing but is still passed to saveMessages; a null array throws
        // here before anything is saved.
        for (GetMessageResult result : response) {
            FCLog.d(this, result.writeJson());
        }
        service.saveMessages(response);
    }
}
