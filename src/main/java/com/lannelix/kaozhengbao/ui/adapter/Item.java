/*
 * Row in a mixed list that reports its view type and builds its own view.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
    public int getViewType();
    public View getView(LayoutInflater inflater, View convertView, int position);
}
