/*
 * Holds the exam-paper and mock-exam counts and the lock state for one row of the home list's top
 * section, and binds them onto a TopListChildView. The adapter calls getChildView with a recycled
 * or null view. The method creates the view if needed, attaches a click listener that passes the
 * child position to the inherited onTopSectionItemClickedListener, and fills in labels, icons and
 * counts. Binding reads the fields directly, so the setters must run before the row is drawn.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.home.TopListChildView;

public class CalculasItem extends TopSectionItem {

	private int subjectId;
	private int calculusCount = 0;
	private int simulateCount = 0;
	/**
	 * Starts locked and disabled, so until setLocked(false) is called the row shows the lock icon
	 * and stays disabled unless setEnable(true) is called.
	 */
	private boolean isLocked = true;
	private boolean isEnable = false;

	public int getCalculusCount() {
		return calculusCount;
	}

	public void setCalculusCount(int calculusCount) {
		this.calculusCount = calculusCount;
	}

	public int getSimulateCount() {
		return simulateCount;
	}

	public void setSimulateCount(int simulateCount) {
		this.simulateCount = simulateCount;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
	
	public boolean getIsLocked() {
		return isLocked;
	}
	
	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	@Override
	public int getChildType() {
		// Fixed child type 5 keeps this row's recycled views separate from the other child kinds,
		// which return 0, 2, 3 and 4.
		return 5;
	}

	@Override
	public View getChildView(final Context context, LayoutInflater inflater,
			int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TopListChildView(context);
		}
		// The listener is set on every bind because a recycled convertView may still hold a
		// listener for another position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTopSectionItemClickedListener.onItemClicked(childPosition);
			}
		});
		TopListChildView topListChildView = (TopListChildView)convertView;
		topListChildView.applyTheme();
		topListChildView.setLeftLable(R.string.calculus_title);
		topListChildView.leftIcon().setImageResource(R.drawable.ic_real_quesstion);
		topListChildView.getHomeHeaderLeftBg().setBackgroundResource(R.drawable.bg_real_quesstion);
		// A locked row is enabled only if isEnable is set, while an unlocked row is always enabled
		// and shows the plain arrow.
		if (isLocked) {
			topListChildView.getImgArrow().setImageResource(R.drawable.ic_real_quesstion_lock);
			topListChildView.setEnabled(isEnable);
		} else {
			topListChildView.setEnabled(true);
			topListChildView.getImgArrow().setImageResource(R.drawable.ic_right);
		}
		topListChildView.setLeftVerticalLableTextViewLable("真题试卷  ");
		topListChildView.setRightVerticalLableTextViewLable("模拟考卷");
		topListChildView.setLeftVerticalLableTextViewText(calculusCount + "");
		topListChildView.setRightVerticalLableTextViewText(simulateCount + "");
		return convertView;
	}

}
