/*
 * Back-press hook for the comment screen: while the comment box has focus, back only clears that
 * focus and is consumed; otherwise the activity handles back as usual.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.android.common.activity.FCActivity;

class CommentBackPressedCallback implements FCActivity.OnBackPressedCallback {
    final CommentActivity activity;

    CommentBackPressedCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        if (activity.edtComment.hasFocus()) {
            activity.edtComment.clearFocus();
            return true;
        }
        return false;
    }
}
