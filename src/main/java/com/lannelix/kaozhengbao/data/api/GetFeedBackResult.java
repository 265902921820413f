/*
 * Gson reads the reply's "feedbacks" array into FeedbackItem objects, one per message, in the
 * array's order. Each item's content, type, kefu_id and time come from keys of the same names. If
 * the key is missing, the array stays null rather than empty.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The user's feedback conversation: type 0 and 2 are answers of the service staff (kefu_id),
 * the others the user's own messages; time is in seconds.
 */
public class GetFeedBackResult extends BaseData {
    @SerializedName("feedbacks")
    private FeedbackItem[] feedbackItems;

    public FeedbackItem[] getFeedbackItems() {
        return feedbackItems;
    }

    public void setFeedbackItems(FeedbackItem[] feedbackItems) {
        this.feedbackItems = feedbackItems;
    }

    /**
     * Static, because Gson can build instances of a static nested class on its own but cannot do
     * so for a plain inner class that needs an outer instance.
     */
    public static class FeedbackItem extends BaseData {
        @SerializedName("content")
        private String content;
        @SerializedName("type")
        private int type;
        @SerializedName("kefu_id")
        private int keFuId;
        @SerializedName("time")
        private long time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getKeFuId() {
            return keFuId;
        }

        public void setKeFuId(int keFuId) {
            this.keFuId = keFuId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
