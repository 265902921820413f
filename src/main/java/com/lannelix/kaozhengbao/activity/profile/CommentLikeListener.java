package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class CommentLikeListener implements Response.Listener<IntegerResult> {
    final CommentActivity activity;
    final Comment item;

    CommentLikeListener(CommentActivity activity) {
        this.activity = activity;
        this.item = activity.commentAdapter.getItem(activity.selectedPosition);
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleLikeResult(result);
    }

    /**
     * Ignores the result value and adds one like to the comment that was selected when this
     * listener was made for its request. The adapter holds that same object wherever its row is now.
     */
    public void handleLikeResult(IntegerResult result) {
        item.setLikes(item.getLikes() + 1);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
