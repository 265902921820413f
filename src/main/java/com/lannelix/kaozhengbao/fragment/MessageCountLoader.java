/*
 * Runnable that reads the unread message count from MessageLogic, then posts a
 * MessageCountRenderer through UniRuntime so that the count is drawn in a separate step.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.MessageLogic;

class MessageCountLoader implements Runnable {
    final MenuFragment fragment;

    MessageCountLoader(MenuFragment menuFragment) {
        fragment = menuFragment;
    }

    @Override
    public void run() {
        int unreadCount = MessageLogic.getInstance().getUnReadMessageCount();
        UniRuntime.getInstance().postRunnable(new MessageCountRenderer(this, unreadCount));
    }

}
