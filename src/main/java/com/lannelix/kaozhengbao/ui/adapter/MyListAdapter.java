/*
 * ArrayAdapter over mixed Item rows, where each row supplies its own view type and builds its own
 * view. The adapter only maps a position to its item.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class MyListAdapter extends ArrayAdapter<Item> {
    public static enum RowType {
        MESSAGE_ITEM, HISTORY_BODY_ITEM, HISTORY_HEAD_ITEM
    }

    private List<Item> items;
    private LayoutInflater inflater;

    public MyListAdapter(Context context, LayoutInflater inflater, List<Item> items) {
        super(context, 0, items);
        this.items = items;
        this.inflater = inflater;
    }

    public int getViewTypeCount() {
        // Three types come from RowType, so every item's getViewType must return 0, 1 or 2.
        return RowType.values().length;
    }

    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent ViewGroup is not passed on, so items inflate their views without it.
        return items.get(position).getView(inflater, convertView, position);
    }

}
