/*
 * Represents a whole-chapter test row in the home list that reuses the SectionItemData base but
 * draws a HomeListWrongCollectQuestionView with the fixed text "全章测试". A click opens
 * QuestionActivity through the login-gated starter with exercise type 3, this item's subject and
 * unit ids, and request code 0. The context must be an Activity because of the cast.
 */
package com.lannelix.kaozhengbao.data.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.ui.home.HomeListWrongCollectQuestionView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class SectionSubjectExerciseItem extends SectionItemData {
	/**
	 * These ids are separate from the inherited Unit getters such as getSubject_id(). The launch
	 * bundle reads only these, so callers must set them through setUnitId and setSubjectId.
	 */
	private int unitId;
	private int subjectId;

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	@Override
	public int getChildType() {
		// Child type 4 keeps this row's view separate from section rows (2) and unit test rows (3)
		// when views are recycled.
		return 4;
	}

	@Override
	public View getChildView(final Context context, LayoutInflater inflater,
			int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeListWrongCollectQuestionView(context);
		}
		((HomeListWrongCollectQuestionView) convertView).applyTheme();
		((HomeListWrongCollectQuestionView) convertView).setContent("全章测试");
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
		// Sends exerciseType 3, while SectionUnitExerciseItem sends 2 with the same bundle keys.
		bundle.putInt("exerciseType", 3);
		bundle.putInt("unitId", getUnitId());
		bundle.putString("title", "全章测试");
		ActivityUtils.startActivityForResultNeedLogin((Activity) context, QuestionActivity.class, bundle, 0);
	}
}
