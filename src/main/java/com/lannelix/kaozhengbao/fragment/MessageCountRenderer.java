/*
 * Runnable that writes the unread count captured by a MessageCountLoader into the menu fragment's
 * sliding view.
 */
package com.lannelix.kaozhengbao.fragment;

class MessageCountRenderer implements Runnable {
    final MessageCountLoader loader;
    final int unreadCount;

    MessageCountRenderer(MessageCountLoader messageCountLoader, int unreadCount) {
        loader = messageCountLoader;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        loader.fragment.getSlidingView().renderMessageCount(unreadCount);
        
    }

}
