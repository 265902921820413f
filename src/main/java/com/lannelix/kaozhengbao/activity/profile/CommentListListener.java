/*
 * Handles one page of comments for CommentActivity: it hides the progress bar, appends the page to
 * the adapter, and keeps the last comment's time as the cursor for the next page. Every response
 * also ends the list's load-more state.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.GetCommentsResult;

import java.util.Arrays;

class CommentListListener implements Response.Listener<GetCommentsResult> {
    final CommentActivity activity;

    CommentListListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GetCommentsResult result) {
        handleComments(result);
    }

    public void handleComments(GetCommentsResult result) {
        activity.progressBar.setVisibility(View.GONE);
        Comment[] comments = result.getComments();
        int commentsCount = result.getCommentsCount();
        if (comments.length > 0) {
            activity.commentAdapter.appendItems(Arrays.asList(result
                    .getComments()));
            activity.commentAdapter.notifyDataSetChanged();
            // The cursor is the time of the page's last comment, so the next request starts after
            // it.
            activity.requestTime = comments[comments.length - 1].getTime();
            activity.showCommentCount(commentsCount);
            activity.updateEmptyState();
        } else {
            // An empty page ends paging by removing the load-more listener, and the empty state is
            // still refreshed.
            activity.commentsList.setOnLoadMoreListener(null);
            activity.updateEmptyState();
        }
        activity.commentsList.onLoadMoreComplete();
    }
}
