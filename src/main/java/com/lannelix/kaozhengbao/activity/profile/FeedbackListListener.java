/*
 * Converts the feedback items returned by the server into chat entries, appending each to
 * ChatActivity's message list in the order received and refreshing the adapter once at the end.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.TimeUtils;
import com.lannelix.kaozhengbao.data.ChatMsgEntity;
import com.lannelix.kaozhengbao.data.api.GetFeedBackResult;

class FeedbackListListener implements Response.Listener<GetFeedBackResult> {
    final ChatActivity activity;

    FeedbackListListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetFeedBackResult result) {
        handleFeedbackList(result);
    }

    public void handleFeedbackList(GetFeedBackResult result) {
        for (GetFeedBackResult.FeedbackItem item : result.getFeedbackItems()) {
            FCLog.d(this, item.writeJson());
            ChatMsgEntity entity = new ChatMsgEntity();
            // The item time is formatted as yyyy-MM-dd HH:mm:ss for display.
            entity.setDate(TimeUtils.dateFormat(item.getTime(),
                    "yyyy-MM-dd HH:mm:ss"));
            entity.setMessage(item.getContent());
            // Types 0 and 2 set the message-type flag to true; any other type sets false, the
            // value SendFeedbackListener uses for messages sent from this device.
            entity.setMsgType(item.getType() == 0 || item.getType() == 2);
            // The name holds the getKeFuId value as text.
            entity.setName(String.valueOf(item.getKeFuId()));
            activity.messages.add(entity);
        }
        activity.adapter.notifyDataSetChanged();
    }

}
