/*
 * Group click listener that returns true for every group click, which marks the click as handled,
 * so the ExpandableListView does not expand or collapse the group.
 */
package com.lannelix.kaozhengbao.ui;

import android.view.View;
import android.widget.ExpandableListView;

class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    private final ExtendedExpandableListView list;
    
    NoOpGroupClickListener(ExtendedExpandableListView list) {
        this.list = list;
    }

    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        return true;
    }

}
