/*
 * Represents a per-chapter test row in the home list that draws a
 * HomeListWrongCollectQuestionView. A click opens QuestionActivity through the login-gated starter
 * with exercise type 2, this item's own subject and unit ids, and a title built from unitSort. The
 * context passed to getChildView must be an Activity for the launch cast to succeed.
 */
package com.lannelix.kaozhengbao.data.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.ui.adapter.IChildItem;
import com.lannelix.kaozhengbao.ui.home.HomeListWrongCollectQuestionView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class SectionUnitExerciseItem extends SectionItemData
		implements IChildItem {
	private int subjectId;
	private int unitId;
	/**
	 * Used only to build the launch title: a unitSort of 3 gives "第3章测试", and if it is never set
	 * the title is "第0章测试".
	 */
	private int unitSort;

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
	
	public void setUnitSort(int unitSort) {
		this.unitSort = unitSort;
	}

	@Override
	public int getChildType() {
		// Child type 3 separates this row's recycled views from the whole-chapter test row, which
		// uses 4.
		return 3;
	}

	@Override
	public View getChildView(final Context context, LayoutInflater inflater,
			int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeListWrongCollectQuestionView(context);
		}
		((HomeListWrongCollectQuestionView) convertView).applyTheme();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toWrongCollectQuestionActivity(context);
			}
		});
		return convertView;
	}
	
	final void toWrongCollectQuestionActivity(Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("subjectId", getSubjectId());
		// Both exercise rows use the same keys and differ only in this value and in the title.
		bundle.putInt("exerciseType", 2);
		bundle.putInt("unitId", getUnitId());
		bundle.putString("title", "第" + unitSort + "章测试");
		ActivityUtils.startActivityForResultNeedLogin((Activity) context, QuestionActivity.class, bundle, 0);
	}
}
