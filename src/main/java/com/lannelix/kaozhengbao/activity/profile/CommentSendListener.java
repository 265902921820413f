/*
 * Turns a successful comment post into a local Comment: the id comes from the result, the text
 * from the still-filled input box, and avatar and nickname from stored preferences. It is handed
 * to onSendSuccess before the box is cleared.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.datasource.DataSource;

class CommentSendListener implements Response.Listener<IntegerResult> {
    final CommentActivity activity;

    CommentSendListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleCommentCreated(result);
    }

    public void handleCommentCreated(IntegerResult result) {
        Comment comment = new Comment();
        comment.setAvatarUrl(DataSource.getInstance().getPrefStore()
                .getAvatarUrl());
        comment.setCommentId(result.getResult());
        comment.setContent(activity.edtComment.getText().toString().trim());
        comment.setLikes(0);
        comment.setNickname(DataSource.getInstance().getPrefStore()
                .getUserNickName());
        // Seconds, not milliseconds: e.g. 12345678 ms becomes 12345.
        comment.setTime(System.currentTimeMillis() / 1000);
        activity.onSendSuccess(comment);
        // Clearing has to come after the content read above, which takes its text from this box.
        activity.edtComment.setText("");
        activity.edtComment.clearFocus();
    }

}
