/*
 * List fragment base that inflates a shared list layout and registers itself as the list's item
 * click listener once views exist. It turns each raw click into a typed onItemClick by looking the
 * item up in the current adapter. setAdapter must run after view inflation, and before any
 * setItems or click, since both use the adapter field.
 */
package com.lannelix.kaozhengbao.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;

import java.util.List;

public abstract class  BaseListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener {

    protected FCListAdapter<T> adapter;
    @ViewId(R.id.list_view)
    protected ListView listView;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_base_list_fragment, container, false);
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    /**
     * adapter.getItem(position) supplies the item, so the adapter must already be set when a click
     * arrives.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is already typed T.
        onItemClick(adapter.getItem(position), view, position, id);
    }

    protected abstract void onItemClick(T item, View view, int position, long id);

    public void setAdapter(FCListAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's items and then asks the list to redraw.
     */
    public void setItems(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
