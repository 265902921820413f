/*
 * After feedback is sent, adds the typed text as an outgoing chat entry with the current time,
 * refreshes the list, clears the input and scrolls to the last row.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.ChatMsgEntity;
import com.lannelix.kaozhengbao.data.api.AddFeedBackResult;

class SendFeedbackListener implements Response.Listener<AddFeedBackResult> {
    final ChatActivity activity;

    SendFeedbackListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AddFeedBackResult result) {
        handleSendResult(result);
    }

    public void handleSendResult(AddFeedBackResult result) {
        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setDate(activity.getCurrentTime());
        // The input is read here before it is cleared below; clearing first would add an empty
        // message.
        entity.setMessage(activity.edtMessage.getText().toString().trim());
        // false marks the entry as the user's own message, unlike server items of type 0 or 2.
        entity.setMsgType(false);
        activity.messages.add(entity);
        activity.adapter.notifyDataSetChanged();
        activity.edtMessage.setText("");
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
