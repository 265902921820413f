/*
 * Gson fills comments from the reply's "comments" array and commentsCount from "count". Because
 * the count is the total over all pages, it can exceed comments.length, and that shows whether
 * more pages remain. A missing array leaves comments null.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.data.Comment;
import com.google.gson.annotations.SerializedName;

/**
 * One page of a keypoint's comments, newest first, with the keypoint's total count.
 */
public class GetCommentsResult extends BaseData {
    @SerializedName("comments")
    private Comment[] comments;
    @SerializedName("count")
    private int commentsCount;

    public Comment[] getComments() {
        return comments;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }
}
