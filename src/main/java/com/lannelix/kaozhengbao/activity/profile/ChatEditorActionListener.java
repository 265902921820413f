/*
 * Editor action handler for the chat input: the Done key hides the soft keyboard and sends the
 * typed feedback through ChatActivity.sendFeedBack.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatActivity activity;

    ChatEditorActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed before the send starts.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            activity.sendFeedBack();
            // Returning true marks Done as consumed; any other action returns false so the editor
            // handles it as usual.
            return true;
        }
        return false;
    }
}
