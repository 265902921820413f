/*
 * A ListView fixed to single-choice mode that reports selection changes to one listener. Clicks
 * and both setItemChecked overloads route through notifyChoiceChanged, which fires only when the
 * position differs from the last one reported.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class SingleChoiceListView extends ListView{
	private OnChoiceChangedListener choiceListener;
	/**
	 * The value -1 means nothing has been reported yet, so the first choice at any valid position
	 * fires the listener.
	 */
	private int checkedPosition = -1;
	public SingleChoiceListView(Context context) {
		super(context);
		initChoiceMode();
	}
	public SingleChoiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChoiceMode();
	}
	public SingleChoiceListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initChoiceMode();
	}
	private void initChoiceMode() {
		setChoiceMode(CHOICE_MODE_SINGLE);
	}
	private void notifyChoiceChanged(int position) {
		if (choiceListener != null) {
			// checkedPosition is updated only while a listener is set; for example, checking row 2
			// with no listener and then checking row 2 again after setting one still fires.
			if (checkedPosition != position) {
				choiceListener.onChoiceChanged(position);
				checkedPosition = position;
			}
		}
	}
	@Override
	public boolean performItemClick(View view, int position, long id) {
		boolean result = super.performItemClick(view, position, id);
		// This reads the checked position after super handles the click, which in single mode has
		// already moved the check to the clicked row.
		notifyChoiceChanged(getCheckedItemPosition());
		return result;
	}
	
	@Override
	public void setItemChecked(int position, boolean value) {
		super.setItemChecked(position, value);
		// This notifies even when value is false, passing the position that was unchecked.
		notifyChoiceChanged(position);
	}
	/**
	 * With performClick false the row is checked silently and checkedPosition keeps its old value,
	 * so a later notification for the same row still fires.
	 */
	public void setItemChecked(int position, boolean value, boolean performClick) {
		super.setItemChecked(position, value);
		if (performClick) {
			notifyChoiceChanged(position);
		}
	}
	public void setOnChoiceChangedListener(OnChoiceChangedListener listener) {
		choiceListener = listener;
	}
	public static interface OnChoiceChangedListener {
		void onChoiceChanged(int postion);
	}
}
