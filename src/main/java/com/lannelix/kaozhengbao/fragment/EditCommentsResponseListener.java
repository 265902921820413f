/*
 * Handles a successful comment save: builds a Comment locally from the returned id, the stored
 * avatar and nickname, and the trimmed edit text, hands it to the host CommentActivity, then
 * dismisses the fragment.
 */
package com.lannelix.kaozhengbao.fragment;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.activity.profile.CommentActivity;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.datasource.DataSource;

class EditCommentsResponseListener implements Response.Listener<IntegerResult> {
    final EditCommentsFragment fragment;

    EditCommentsResponseListener(EditCommentsFragment editCommentsFragment) {
        fragment = editCommentsFragment;
    }

    public void onResponse(IntegerResult response) {
        onCommentSaved(response);
    }

    public void onCommentSaved(IntegerResult response) {
        Comment comment = new Comment();
        comment.setAvatarUrl(DataSource.getInstance().getPrefStore().getAvatarUrl());
        comment.setCommentId(response.getResult());
        // Content is read from the edit field when the response arrives, not when the request was
        // sent.
        comment.setContent(fragment.commentEdit.getText().toString().trim());
        comment.setLikes(0);
        comment.setNickname(DataSource.getInstance().getPrefStore().getUserNickName());
        // Seconds rather than milliseconds; integer division drops the remainder, so 5,999 ms
        // gives 5.
        comment.setTime(System.currentTimeMillis() / 1000);
        ((CommentActivity) fragment.getActivity()).onSendSuccess(comment);
        fragment.dismiss();
    }
}
