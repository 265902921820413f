/*
 * Receives Volley errors for a chat request and takes no action on them; nothing is shown or
 * logged.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class ChatErrorListener implements Response.ErrorListener {
    final ChatActivity activity;

    ChatErrorListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
