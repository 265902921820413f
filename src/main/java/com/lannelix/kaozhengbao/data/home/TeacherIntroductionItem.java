/*
 * Represents a top-section row that shows the subject's teachers. render() only stores the array,
 * and the next getChildView draws it onto a HomeTeacherView, or hides the row when there are no
 * teachers.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.ui.home.HomeTeacherView;

public class TeacherIntroductionItem extends TopSectionItem {
	private Teacher[] teachers;

	@Override
	public View getChildView(Context context, LayoutInflater inflater, int groupPosition,
			final int childPosition, boolean isSelected,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeTeacherView(context);
			// The listener is attached only when the view is first created, so a recycled view
			// keeps the childPosition it captured then.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTopSectionItemClickedListener.onItemClicked(childPosition);
				}
			});
		}
		// A null or empty array sets the row to GONE, so no space is left for it.
		if (teachers != null && teachers.length > 0) {
			convertView.setVisibility(View.VISIBLE);
			((HomeTeacherView)convertView).render(teachers);
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Does not redraw anything; the new array appears only after the adapter binds the row again.
	 */
	public void render(Teacher[] teachers) {
		this.teachers = teachers;
	}
}
