/*
 * Represents the group header at the top of the home list, showing a forecast score and a
 * countdown in days. getGroupView reuses or creates a TopHomeListHeaderView, applies the theme,
 * draws the score, then either shows the countdown or resets the view, depending on the flag set
 * with the day count. Its header id and group type are both fixed at 0.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.kaozhengbao.ui.adapter.IGroupItem;
import com.lannelix.kaozhengbao.ui.home.TopHomeListHeaderView;

public class TopHeaderItem extends BaseData implements IGroupItem {
	private int countDownDay = 0;
	private boolean reset = false;
	private float score;

	public void setScore(float score){
		this.score = score;
	}
	
	/**
	 * Sets the day count and the reset flag together. When reset is true, the day count is ignored
	 * at bind time and the header's reset() runs instead.
	 */
	public void setCountDownDay(int countDownDay, boolean reset){
		this.reset = reset;
		this.countDownDay = countDownDay;
	}
	
	@Override
	public int getHeaderId() {
		return 0;
	}

	@Override
	public int getGroupType() {
		return 0;
	}

	@Override
	public String getScrollPanelText() {
		// Returns null, so this header supplies no scroll panel text.
		return null;
	}

	@Override
	public View getGroupView(Context context, LayoutInflater inflater,
			int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if(convertView == null){
			convertView = new TopHomeListHeaderView(context);
		}
		((TopHomeListHeaderView)convertView).applyTheme();
		((TopHomeListHeaderView) convertView)
				.renderForecastScore(score);
		
		// The score is drawn before this branch, so it stays visible even when the countdown is
		// reset.
		if(!reset){
			((TopHomeListHeaderView) convertView)
			.renderCountdown(countDownDay);
		}else{
			((TopHomeListHeaderView) convertView).reset();
		}
		return convertView;
	}
}
