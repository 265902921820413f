/*
 * Represents a section row under a chapter in the home list, adding a grasped key point count and
 * a study-here flag to the inherited Unit fields. getChildView binds these onto a
 * HomeListSectionView. It also sets a click handler that packs the unit fields into a Bundle and
 * opens KeypointListActivity for a result with request code 0. The handler casts the context to
 * Activity, so the adapter must pass an Activity.
 */
package com.lannelix.kaozhengbao.data.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.activity.portal.KeypointListActivity;
import com.lannelix.kaozhengbao.ui.adapter.IChildItem;
import com.lannelix.kaozhengbao.ui.home.HomeListSectionView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class SectionItemData extends Unit implements IChildItem {

	private int keyPointGraspCount;
	private boolean studyHere;

	public boolean isStudyHere() {
		return studyHere;
	}

	public void setStudyHere(boolean studyHere) {
		this.studyHere = studyHere;
	}

	public int getKeyPointGraspCount() {
		return keyPointGraspCount;
	}

	public void setKeyPointGraspCount(int keyPointGraspCount) {
		this.keyPointGraspCount = keyPointGraspCount;
	}

	@Override
	public int getChildType() {
		return 2;
	}

	@Override
	public View getChildView(final Context context, LayoutInflater inflater,
			final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new HomeListSectionView(context);
		}
		// Combines the group position with the 1-based child index, so group 2 and child 0 give
		// "2.1". This goes into the bundle, while the row itself shows only "1".
		final String nodeName = "" + groupPosition + "." + (childPosition + 1);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("unitId", getUnit_id());
				bundle.putString("unitName", getUnit_name());
				bundle.putInt("subjectId", getSubject_id());
				bundle.putString("nodeName", nodeName);
				bundle.putInt("kp_grasp_count", getKeyPointGraspCount());
				bundle.putInt("unit_count", getUnit_count());
				bundle.putInt("chapterId", getUnit_parent_id());
				ActivityUtils.startActivityForResult((Activity) context, KeypointListActivity.class, bundle, 0);
			}
		});
		HomeListSectionView sectionView = (HomeListSectionView) convertView;
		sectionView.applyTheme();
		sectionView.setSectionName(getUnit_name());
		sectionView.setKeyPointCount(getKp_count());
		sectionView.setRatingBarImportance(getImportant_level());
		// Shows grasped over total, for example 3 grasped of 10 gives "3/10".
		sectionView.setSectionProgress(keyPointGraspCount + "/" + getKp_count());
		// Marked grasped only on an exact match, so a section with 0 of 0 key points also counts
		// as grasped.
		if (keyPointGraspCount == getKp_count()) {
			sectionView.setGrasp(true);
		} else {
			sectionView.setGrasp(false);
		}
		sectionView.setStudyHere(isStudyHere());
		sectionView.setNodeName("" + (childPosition + 1));
		return convertView;
	}

	@Override
	public String getScrollPanelText() {
		return "呵呵";
	}
}
