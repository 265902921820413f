/*
 * onCreate builds a fixed list of eight MenuItems, each pairing a label with its own click
 * listener, and hands the list to the adapter. The back press goes to SettingBackPressedCallback.
 * The broadcast config adds one action on top of the base config, so a manual update check can
 * raise the update dialog on this screen.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastConfig;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.MenuItem;
import com.lannelix.kaozhengbao.fragment.dialog.UpdateDialogFragment;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen (sliding menu item 4). Each row is a MenuItem whose listener runs on click, through
 * SettingMenuItemClickListener.
 */
public class SettingActivity extends BaseActivity {

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.list_view)
    private ListView listView;

    /**
     * Filled only in onCreate; the adapter and SettingMenuItemClickListener both work on this list
     * by position.
     */
    List<MenuItem> menuItems;

    @Override
    protected int getLayoutId() {
        return R.layout.view_setting_list_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("设置");
        // The order of the addItem calls sets the row order, so inserting an item shifts the
        // positions of the rows after it.
        menuItems = new ArrayList<MenuItem>();
        addItem("我的吐槽", new FeedbackClickListener(this));
        addItem("意见反馈", new ChatClickListener(this));
        addItem("题库模式", new QuestionModeClickListener(this));
        addItem("检查更新", new CheckUpdateClickListener(this));
        addItem("关于我们", new AboutUsClickListener(this));
        addItem("5星好评", new MarketClickListener(this));
        addItem("满意度调查", new SurveyClickListener(this));
        // The last row has no separate listener class and opens the join-us screen directly.
        addItem("加入我们", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toActivity(SettingActivity.this, JoinUsActivity.class);
            }
        });
        SettingListAdapter adapter = new SettingListAdapter(this);
        adapter.setItems(menuItems);
        listView.setAdapter(adapter);
        // Row clicks go through this listener rather than a listener on each cell.
        listView.setOnItemClickListener(new SettingMenuItemClickListener(this));
        // The back press is handled by SettingBackPressedCallback rather than the default.
        registerOnBackPressedCallback(new SettingBackPressedCallback(this));
    }

    /** A manual check (CheckUpdateClickListener) that finds a newer version shows the update dialog here. */
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("update.version.info.manual", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // super runs first so the base class still handles its own actions; the update dialog is
        // raised only for the manual action, with true as its second argument.
        super.onBroadcast(intent);
        if (intent.getAction().equals("update.version.info.manual")) {
            UpdateDialogFragment.showUpdateDialogIfNeed(mContextDelegate, true);
        }
    }

    /**
     * Keeps the items in call order; nothing checks for duplicate names.
     */
    private void addItem(String name, View.OnClickListener listener) {
        MenuItem item = new MenuItem();
        item.setName(name);
        item.setOnClickListener(listener);
        menuItems.add(item);
    }

    private class SettingListAdapter extends FCListAdapter<MenuItem> {

        public SettingListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(int index, View view) {
            SectionItemTextCell itemTextCell = (SectionItemTextCell) view;
            itemTextCell.getLableView().setText(getItem(index).getName());
            // The top line shows only on the first row and the bottom line only on the last; with
            // eight items, index 0 gets the top line and index 7 the bottom one.
            itemTextCell.getLineTop().setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            itemTextCell.getLineBottom().setVisibility(index == getCount() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup root) {
            return new SectionItemTextCell(SettingActivity.this);
        }
    }
}
