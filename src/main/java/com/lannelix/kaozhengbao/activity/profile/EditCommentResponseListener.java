/*
 * After an edit request succeeds, builds a Comment from the result id, the edited text and the
 * stored avatar and nickname, returns it as JSON in the result intent and closes the screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Intent;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.datasource.DataSource;

class EditCommentResponseListener implements Response.Listener<IntegerResult> {
    final EditCommentActivity activity;

    EditCommentResponseListener(EditCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IntegerResult result) {
        handleEditResult(result);
    }

    public void handleEditResult(IntegerResult result) {
        Intent i = new Intent();
        Comment comment = new Comment();
        comment.setAvatarUrl(DataSource.getInstance().getPrefStore()
                .getAvatarUrl());
        // The comment id is the server's integer result.
        comment.setCommentId(result.getResult());
        comment.setContent(activity.commentEdit.getText().toString().trim());
        comment.setLikes(0);
        comment.setNickname(DataSource.getInstance().getPrefStore()
                .getUserNickName());
        // Seconds since the epoch, from the millisecond clock divided by 1000.
        comment.setTime(System.currentTimeMillis() / 1000);
        i.putExtra("comment", comment.writeJson());
        // The result code is 200, and the comment JSON is under the "comment" extra; the caller
        // has to match both.
        activity.setResult(200, i);
        activity.finish();
    }

}
