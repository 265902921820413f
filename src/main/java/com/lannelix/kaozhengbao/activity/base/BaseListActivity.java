package com.lannelix.kaozhengbao.activity.base;

import android.os.Bundle;
import android.widget.ListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;

import java.util.List;

/**
 * A screen built around one list. The subclass's layout holds a ListView with the id "listview";
 * getAdapter is asked once, in onCreate, for the adapter that the list shows.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    @ViewId(R.id.listview)
    protected ListView listview;

    public FCListAdapter<T> adapter;

    protected abstract FCListAdapter<T> getAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = getAdapter();
        listview.setAdapter(adapter);
    }

    /**
     * Replaces the list's items and redraws it.
     */
    public void setItems(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

}
