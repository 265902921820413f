/*
 * Group header in an expandable list that gives a view type, an id that keys its children, and
 * builds its own header view.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IGroupItem extends IScrollPanelText {

    public int getGroupType();

    public int getHeaderId();

    public View getGroupView(Context context, LayoutInflater layoutInflater, int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent);

}
