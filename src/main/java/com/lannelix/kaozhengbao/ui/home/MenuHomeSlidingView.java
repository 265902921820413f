/*
 * The sliding menu panel. It extends HomeSlidingView with a ListView whose MenuAdapter draws each
 * MenuItem's name, icon and message badge, plus a night-mode switch for a SwitchNightModeItem. The
 * constructor registers the menu delegate as the panel delegate. init creates the adapter and the
 * item-click listener. renderMenuList replaces the items, and renderMessageCount and renderSwitch
 * change single items by fixed position. The position-based updates need the list to be filled
 * first, in a fixed order, with at least six items.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.ui.switchbutton.Switch;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.MenuItem;
import com.lannelix.kaozhengbao.data.SwitchNightModeItem;

import java.util.List;

public class MenuHomeSlidingView extends HomeSlidingView {
    /**
     * Adds menu selection to the panel callbacks; delegate(view) registers the instance on a
     * panel, and the MenuHomeSlidingView constructor calls it itself.
     */
    public abstract static class MenuHomeSlidingViewDelegate implements SlidingViewDelegate {
        public abstract void onMenuSelected(int pos);

        public void delegate(HomeSlidingView view) {
            view.setDelegate(this);
        }
    }

    MenuHomeSlidingViewDelegate menuDelegate;

    public MenuHomeSlidingView(Context context, MenuHomeSlidingViewDelegate delegate) {
        // The base constructor does not keep the delegate, so it is registered explicitly just
        // below.
        super(context, delegate);
        this.menuDelegate = delegate;
        this.menuDelegate.delegate(this);
    }

    class MenuAdapter extends FCListAdapter<MenuItem> {
        /**
         * Holds the enclosing panel, so code that is handed this adapter can reach it.
         */
        final MenuHomeSlidingView menuView = MenuHomeSlidingView.this;

        public MenuAdapter(Context context) {
            super(context);
        }

        /**
         * Rows are recycled, so every branch sets visibility both ways; otherwise a reused row
         * could keep a badge or a switch from another item.
         */
        @Override
        protected void bindView(int pos, View view) {
            ((CheckedTextView) view.findViewById(R.id.checkedTextView1)).setText(getItem(pos).getName());
            ((CheckedTextView) view.findViewById(R.id.checkedTextView1)).setCompoundDrawablesWithIntrinsicBounds(
                    getItem(pos).getIconId(), 0, 0, 0);
            TextView messageView = ((TextView) view.findViewById(R.id.tv_badge));

            // Example: a count of 3 shows "3"; 0 or a negative count hides the badge.
            if (getItem(pos).getMessageCount() > 0) {
                messageView.setText(String.valueOf(getItem(pos).getMessageCount()));
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }

            Switch switchNightButton = ((Switch) view.findViewById(R.id.switch_mode));
            if (getItem(pos) instanceof SwitchNightModeItem) {
                // The switch position comes from the current global theme, not from the item's
                // checked flag.
                switchNightButton.setChecked(ThemePlugin.getInstance().getCurrentTheme() != ThemePlugin.THEME.DAY);
                switchNightButton.setVisibility(View.VISIBLE);
                // A fresh listener, built on this adapter, is attached each time the row is bound.
                switchNightButton.setOnCheckedChangeListener(new NightModeCheckListener(this));
            } else {
                switchNightButton.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_slidingmenu_list;
        }

        @Override
        protected View newView(LayoutInflater inflater, View contentView, ViewGroup parent) {
            // attachToRoot false: parent only provides layout params, and the ListView adds the
            // row itself.
            return inflater.inflate(R.layout.adapter_slidingmenu_list, parent, false);
        }
    }

    @ViewId(R.id.list_view)
    private ListView listView;

    private MenuAdapter adapter;

    public ImageView getImgAvatar() {
        return imgAvatar;
    }

    public TextView getTvNickName() {
        return tvNickName;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // This must follow super.init, because listView is only injected there.
        adapter = new MenuAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    public void renderMenuList(List<MenuItem> items) {
        adapter.setItems(items);
        // setItems alone does not redraw; notifying the adapter makes the ListView rebind the
        // visible rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        setBackgroundColor(getResources().getColor(R.color.bg_sliding_menu));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_slidingmenu;
    }

    public void addFootView(View view) {
        // The footer goes through the adapter and not the ListView, so the adapter refresh shows
        // it.
        adapter.addFooterView(view);
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 2 is treated as the item with the message badge, so the list must hold at least
     * three items; for example, renderMessageCount(5) makes bindView show "5" on that row.
     */
    public void renderMessageCount(int messageCount) {
        MenuItem menuItem = adapter.getItem(2);
        menuItem.setMessageCount(messageCount);
        adapter.setItem(2, menuItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 5 (the last of MenuFragment's six items) must hold a SwitchNightModeItem, or the cast fails.
     */
    public void renderSwitch(boolean isSwitch) {
        FCLog.d(this, "renderSwitch:" + isSwitch);
        SwitchNightModeItem menuItem = (SwitchNightModeItem) adapter.getItem(5);
        // The flag is stored on the item, but bindView sets the visible switch from the current
        // theme.
        menuItem.setChecked(isSwitch);
        adapter.setItem(5, menuItem);
        adapter.notifyDataSetChanged();
    }
}
