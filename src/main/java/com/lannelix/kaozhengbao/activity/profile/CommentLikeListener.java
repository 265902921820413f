package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

class CommentLikeListener implements Response.Listener<IntegerResult> {
    final CommentActivity activity;

    CommentLikeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleLikeResult(result);
    }

    /**
     * Ignores the result value and adds one like to the comment at selectedPosition. That position
     * must still point at the liked comment when the response arrives.
     */
    public void handleLikeResult(IntegerResult result) {
        Comment item = activity.commentAdapter
                .getItem(activity.selectedPosition);
        item.setLikes(item.getLikes() + 1);
        activity.commentAdapter.setItem(activity.selectedPosition, item);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
