/*
 * Represents the daily question-practice row in the home list's top section. It holds the total
 * number of questions practised and the correct rate. getChildView reuses or creates a
 * TopListChildView, sets a click listener that passes the child position to the inherited
 * onTopSectionItemClickedListener, and writes the labels and both figures. The setters must run
 * before binding, since the view reads the fields directly.
 */
package com.lannelix.kaozhengbao.data.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.home.TopListChildView;

public class TopBurshItem extends TopSectionItem {
	private int brushQuestionCount;
	private float rightRate;
	private int subjectId;

	public int getBrushQuestionCount() {
		return brushQuestionCount;
	}

	public void setBrushQuestionCount(int brushQuestionCount) {
		this.brushQuestionCount = brushQuestionCount;
	}

	/**
	 * Widens the stored float to double for callers.
	 */
	public double getRightRate() {
		return rightRate;
	}

	public void setRightRate(float rightRate) {
		this.rightRate = rightRate;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	public int getChildType() {
		// Child type 0 keeps this row's recycled views apart from the other top rows.
		return 0;
	}

	@Override
	public View getChildView(Context context, LayoutInflater inflater,
			int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TopListChildView(context);
		}
		// The listener is set again on each bind so a recycled view fires for its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTopSectionItemClickedListener.onItemClicked(childPosition);
			}
		});
		
		TopListChildView topListChildView = (TopListChildView)convertView;
		topListChildView.applyTheme();
		topListChildView.setLeftLable(R.string.brush_question_every_day);
		topListChildView.leftIcon().setImageResource(R.drawable.ic_brush);
		topListChildView.setLeftVerticalLableTextViewLable("总刷题      ");
		topListChildView.setRightVerticalLableTextViewLable("正确率");
		topListChildView.setLeftVerticalLableTextViewText(brushQuestionCount + "");
		// Appended without formatting: 85.5 shows as "85.5%", and a whole value like 85 shows as
		// "85.0%".
		topListChildView.setRightVerticalLableTextViewText(rightRate + "%");
		return convertView;
	}

}
