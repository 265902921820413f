/*
 * Gson fills all four fields from snake_case keys through @SerializedName. sendTime holds seconds,
 * so code that needs milliseconds, as java.util.Date does, must multiply by 1000. For example,
 * 1,500,000,000 seconds becomes 1,500,000,000,000 ms.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * One message of user/message/get; send_time is in seconds.
 */
public class GetMessageResult extends BaseData {
    @SerializedName("msg_id")
    private int msgId;
    @SerializedName("msg_title")
    private String msgTitle;
    @SerializedName("msg_url")
    private String msgUrl;
    @SerializedName("send_time")
    private long sendTime;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
