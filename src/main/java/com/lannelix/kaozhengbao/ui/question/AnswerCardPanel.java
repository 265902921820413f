/*
 * Lays out an answer card as a vertical stack rather than a scrolling grid. For each group of an
 * AnswerCardAdapter it adds the adapter's header view, followed by a BoxGridLayout driven by a
 * BoxGridAdapter for that group. Every change rebuilds all the children from scratch, so
 * setAdapter must be called before notifyDataSetChanged.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.ui.BoxGridLayout;

public class AnswerCardPanel extends FCLinearLayout {
	/**
	 * The screen width is read once, at class load, and reused for every size calculation.
	 */
	private static final int screenWidth = DeviceConfig.getInstance().getScreenWidth();
	private static final int groupMargin = UIUtils.dip2pix(10);
	private static final int itemSpacing = UIUtils.dip2pix(8);
	private AnswerCardAdapter adapter;

	public AnswerCardPanel(Context context) {
		super(context);
	}

	public AnswerCardPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerCardPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
						AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(AnswerCardAdapter adapter) {
		this.adapter = adapter;
		rebuildGroups();
	}

	public void notifyDataSetChanged() {
		// Calling setAdapter again with the same adapter removes all the views and rebuilds them.
		setAdapter(adapter);
	}

	private void rebuildGroups() {
		removeAllViews();
		int numColumn = adapter.numColumns();
		for (int i = 0; i < adapter.getGroupCount(); ++i) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, groupMargin, 0, 0);
			addView(adapter.getHeaderView(i, null, this), params);
			BoxGridLayout boxGridLayout = new BoxGridLayout(getContext());
			addView(boxGridLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// For a 1080 px screen, a 30 px margin and 5 columns, the value is (1080 - 60) / 10 =
			// 102 px. It is passed to the box grid adapter as its child height.
			int childWidth = (screenWidth - groupMargin * 2) / (numColumn * 2);
			BoxGridAdapter boxGridAdapter = new BoxGridAdapter(i, childWidth);
			boxGridLayout.setAdapter(boxGridAdapter);
		}
	}


	public class BoxGridAdapter extends BaseAdapter{

		public BoxGridAdapter(int groupIndex, int childHeight){
			this.groupIndex = groupIndex;
			this.childHeight = childHeight;
		}

		private int groupIndex;
		private int childHeight;


		public int getChildHeight(){
			return childHeight;
		}

		@Override
		public int getCount() {
			// Each box grid holds exactly as many cells as the card adapter reports for its group.
			return adapter.getChildCount(groupIndex);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}
}
