/*
 * Settings list. After inflating its own layout, it installs SettingListAdapter, builds six fixed
 * entries and sets a SettingItemClickListener given this fragment on the list. Four entries carry
 * their own click listeners, each also given this fragment; the update-check and
 * satisfaction-survey entries get none. The adapter draws each entry as a SectionItemTextCell,
 * showing the top divider only on the first row and the bottom divider only on the last, so the
 * group is framed once.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.MenuItem;
import com.lannelix.kaozhengbao.fragment.base.BaseListFragment;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseListFragment<MenuItem> {

	/**
	 * Keeps the list handed to setItems and can be read by classes in the same package.
	 */
	List<MenuItem> items;
	@Override
	protected void afterViewsInflate() {
		super.afterViewsInflate();
		setAdapter(new SettingListAdapter(getActivity()));
		items = applyPendingTheme();
		setItems(items);
		// Set after super.afterViewsInflate, so this is the item click listener that stays on the
		// list.
		listView.setOnItemClickListener(new SettingItemClickListener(this));
	}

	@Override
	protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_setting_list_fragment, container, false);
	}

	/**
	 * Entry order fixes row positions: feedback 0, update 1, about 2, rating 3, survey 4, join 5.
	 */
	private List<MenuItem> applyPendingTheme() {
		List<MenuItem> items = new ArrayList<MenuItem>();

		MenuItem feedback = new MenuItem();
		feedback.setName("意见反馈");
		feedback.setIconId(R.drawable.selector_slidingmenu_list_drawable_home);
		feedback.setOnClickListener(new SettingChatClickListener(this));
		items.add(feedback);

		MenuItem update = new MenuItem();
		update.setName("检查更新");
		
		update.setIconId(R.drawable.selector_slidingmenu_list_drawable_subject_manager);
		items.add(update);

		MenuItem about = new MenuItem();
		about.setName("关于考证宝");
		about.setIconId(R.drawable.selector_slidingmenu_list_drawable_tips);
		about.setOnClickListener(new SettingAboutClickListener(this));
		items.add(about);
		
		MenuItem market = new MenuItem();
		market.setName("5星好评");
		market.setIconId(R.drawable.selector_slidingmenu_list_drawable_message);
		market.setOnClickListener(new SettingMarketClickListener(this));
		items.add(market);

		MenuItem sureveey = new MenuItem();
		sureveey.setName("满意度调查");
		sureveey.setIconId(R.drawable.selector_slidingmenu_list_drawable_setting);
		items.add(sureveey);
		
		MenuItem join = new MenuItem();
		join.setName("加入考证宝");
		join.setIconId(R.drawable.selector_slidingmenu_list_drawable_setting);
		join.setOnClickListener(new SettingJoinUsClickListener(this));
		items.add(join);

		return items;
	}

	@Override
	protected void onItemClick(MenuItem item, View view, int position, long id) {
	}
	private class SettingListAdapter extends FCListAdapter<MenuItem> {

		public SettingListAdapter(Context context) {
			super(context);
		}

		@Override
		protected void bindView(int index, View view) {
			SectionItemTextCell itemTextCell = (SectionItemTextCell) view;
			itemTextCell.getLableView().setText(getItem(index).getName());
			// Only row 0 gets the top line. Rows are recycled, so the else branch hides a line
			// that a reused cell may still show.
			if(index==0){
				itemTextCell.getLineTop().setVisibility(View.VISIBLE);
			}else{
				itemTextCell.getLineTop().setVisibility(View.GONE);
			}
			// With a single item, index 0 is also getCount()-1, so that row shows both lines.
			if(index==getCount()-1){
				itemTextCell.getLineBottom().setVisibility(View.VISIBLE);
			}else{
				itemTextCell.getLineBottom().setVisibility(View.GONE);
			}

		}

		@Override
		protected int getReuseId() {
			return R.id.manager_subject_item;
		}

		@Override
		protected View newView(LayoutInflater inflater, View convertView, ViewGroup root) {
			return new SectionItemTextCell(SettingFragment.this.getActivity());
		}

	}
}
