/*
 * Runnable that, when run, starts the list's panel-out animation on its scroll bar panel, and
 * skips this when no animation is set.
 */
package com.lannelix.kaozhengbao.ui;

class ListViewAnimationTask implements Runnable {
    
    final ExtendedListView list;
    
    ListViewAnimationTask(ExtendedListView list) {
        this.list = list;
    }

    public void run() {
        if(list.panelOutAnimation != null) {
            list.scrollBarPanel.startAnimation(list.panelOutAnimation);
        }
    }

}
