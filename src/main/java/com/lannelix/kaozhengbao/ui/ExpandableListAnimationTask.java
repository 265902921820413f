/*
 * Runnable that, when run, starts the list's panel-out animation on its scroll bar panel, and does
 * nothing if no animation is set.
 */
package com.lannelix.kaozhengbao.ui;

class ExpandableListAnimationTask implements Runnable {
    
    final ExtendedExpandableListView list;
    
    ExpandableListAnimationTask(ExtendedExpandableListView list) {
        this.list = list;
    }

    public void run() {
        if(list.panelOutAnimation != null) {
            list.scrollBarPanel.startAnimation(list.panelOutAnimation);
        }
    }

}
