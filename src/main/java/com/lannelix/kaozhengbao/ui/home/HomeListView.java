/*
 * A home screen list that holds a top header group and chapter groups with their sections in an
 * expandable list. init inflates the layout, injects the list view and attaches a new adapter. The
 * add methods fill that adapter, and notifyDataSetChanged and clearAllItems pass changes on to the
 * list.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.home.ChapterItemData;
import com.lannelix.kaozhengbao.data.home.SectionItemData;
import com.lannelix.kaozhengbao.data.home.TopHeaderItem;
import com.lannelix.kaozhengbao.data.home.TopSectionItem;
import com.lannelix.kaozhengbao.ui.ExtendedExpandableListView;
import com.lannelix.kaozhengbao.ui.adapter.ExpandableListAdapter;
import com.lannelix.kaozhengbao.ui.adapter.IChildItem;
import com.lannelix.kaozhengbao.ui.adapter.IGroupItem;

public abstract class HomeListView extends FCRelativeLayout {
	@ViewId(R.id.list_view)
	private ExtendedExpandableListView listView;
	protected ExpandableListAdapter<IGroupItem, IChildItem> adapter;

	public HomeListView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(getLayoutId(), this, true);
		Injector.inject(this, this);
		// listView is set only by the injection above, so the adapter can only be attached after
		// it.
		adapter = new ExpandableListAdapter<IGroupItem, IChildItem>(context);
		listView.setAdapter(adapter);
	}

	public void addSalesPromotionView(View view) {
		// Full width and content height. With no position rules the view sits at the top left of
		// this layout and, being added last, draws over the list.
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		addView(view);
	}

	public void expandAllChild() {
		// Expands each group from index 0 to the count minus one. With no groups, nothing happens.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, R.color.bg_window);
	}

	public void clearAllItems() {
		adapter.clearData();
		// The list must learn of the emptied data before its next layout, or it asks for groups
		// that are gone.
		adapter.notifyDataSetChanged();
	}

	public void addTopHeaderItem(TopHeaderItem headerItem) {
		adapter.addHeaderItem(0, headerItem);
	}

	public void addTopChildItem(TopSectionItem childItem, int childId) {
		// Group 0 must already be a TopHeaderItem, as addTopHeaderItem provides, or the cast
		// fails. That header's id is the key the child is filed under.
		adapter.addChildItem(
				((TopHeaderItem) adapter.getGroup(0)).getHeaderId(), childId,
				childItem);
	}

	public TopSectionItem getTopChildItem(int childId) {
		// Reads child childId of the first group back as a TopSectionItem. The cast fails if that
		// child is of another type.
		return (TopSectionItem) adapter.getChildItem(0, childId);
	}

	public void addChapterItem(ChapterItemData chapterItem) {
		adapter.addHeaderItem(chapterItem);
	}

	public void addChapterItem(int groupId, ChapterItemData chapterItem) {
		adapter.addHeaderItem(groupId, chapterItem);
	}

	public void addSectionItem(int groupId, int childId, SectionItemData childItem) {
		adapter.addChildItem(groupId, childId, childItem);
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public int getGroupCount() {
		return adapter.getGroupCount();
	}

	protected int getLayoutId() {
		return R.layout.main_fragment_listview;
	}

	public void setOnPositionChangedListener(ExtendedExpandableListView.OnPositionChangedListener onPositionChangedListener) {
		listView.setOnPositionChangedListener(onPositionChangedListener);
	}
}
