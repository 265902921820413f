/*
 * Supplies the home list's wrong-and-collected row: getChildView reuses or creates a
 * TopListChildView, applies the theme and fills two labelled counters from wrongCount and
 * collectCount. The counts are read only when the row is rebuilt, so a changed count shows after
 * the adapter asks for the view again. Clicks go to the listener registered through
 * setOnClickListener, which must be set before the row is tapped.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.adapter.IChildItem;
import com.lannelix.kaozhengbao.ui.home.TopListChildView;

public class TopSectionItem extends BaseData implements IChildItem {

	private int wrongCount;
	private int collectCount;
	protected OnTopSectionItemClickedListener onTopSectionItemClickedListener;

	public interface OnTopSectionItemClickedListener {
		void onItemClicked(int childPosition);
	}

	public void setWrongCount(int wrongCount) {
		this.wrongCount = wrongCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	@Override
	public int getChildType() {
		return 1;
	}

	@Override
	public View getChildView(Context context, LayoutInflater inflater, int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView must be null or a TopListChildView, since it is cast without a check; null
		// makes a fresh view.
		TopListChildView top = (TopListChildView) convertView;
		if (top == null) {
			top = new TopListChildView(context);
		}
		top.applyTheme();
		// The listener field is read at click time, not here, so a listener set after this call
		// still gets the click; childPosition is the one captured at this bind.
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTopSectionItemClickedListener.onItemClicked(childPosition);
			}
		});
		top.leftIcon().setImageResource(R.drawable.ic_wrong_collected);
		top.setLeftLable(R.string.wrongOrCollect);

		top.setLeftVerticalLableTextViewLable("错题          ");
		top.setRightVerticalLableTextViewLable("收藏题");
		top.setLeftVerticalLableTextViewText(String.valueOf(wrongCount));
		top.setRightVerticalLableTextViewText(String.valueOf(collectCount));
		return top;
	}

	public void setOnClickListener(final OnTopSectionItemClickedListener listener) {
		onTopSectionItemClickedListener = listener;
	}

	@Override
	public String getScrollPanelText() {
		return null;
	}

}
