/*
 * Scrolls the chat list to its last row, e.g. row 9 when the adapter holds 10 messages.
 */
package com.lannelix.kaozhengbao.activity.profile;

class ChatScrollRunnable implements Runnable {
    final ChatActivity activity;

    ChatScrollRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
