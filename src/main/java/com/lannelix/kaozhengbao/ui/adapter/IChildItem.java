/*
 * Row in an expandable list that reports a view type number and builds its own child row view from
 * the given position.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IChildItem extends IScrollPanelText {

    public int getChildType();

    public View getChildView(Context context, LayoutInflater layoutInflater, int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent);

}
