/*
 * A section row of the home list, with views injected from view_home_list_section_item and filled
 * by setters from section data. setGrasp and setStudyHere change views and also remember their
 * flag. applyTheme reads those flags to redo the state-dependent icon and line color after the
 * theme colors are applied, so a state set before a theme change survives it.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;

public class HomeListSectionView extends HomeListChildView {

	@ViewId(R.id.moment_bigdot)
	private View leftDot;
	@ViewId(R.id.tv_section_name)
	private TextView sectionName;
	@ViewId(R.id.keyPoint_count)
	private TextView keyPointCountText;
	@ViewId(R.id.rating_importance)
	private RatingBar ratingBar;
	@ViewId(R.id.tv_section_progress)
	private TextView sectionProgress;
	@ViewId(R.id.lable_difficult_level)
	private TextView difficultLevel;
	@ViewId(R.id.lable_section_grasp)
	private TextView graspLabel;
	@ViewId(R.id.tv_section)
	private TextView nodeName;
	@ViewId(R.id.img_eye)
	private ImageView eyeImage;
	@ViewId(R.id.v_line)
	private View line;
	@ViewId(R.id.home_item_line)
	private View homeItemLine;
	@ViewId(R.id.rl_left_bg)
	private RelativeLayout leftBackground;
	@ViewId(R.id.home_list)
	private RelativeLayout homeList;
	@ViewId(R.id.icon_setcion_item_right_btn)
	private ImageView rightButton;

	private boolean dirty = false;
	/**
	 * Read by applyTheme: while true, the divider line keeps the fixed grasp color instead of the
	 * themed color.
	 */
	boolean studyHere = false;
	/**
	 * The last value given to setGrasp, replayed by applyTheme.
	 */
	private boolean grasp = false;

	public HomeListSectionView(Context context) {
		super(context);
	}

	public void setLeftDotDrawable(int resId) {
		leftDot.setBackgroundResource(resId);
	}

	/*
	 * 设置小节名字
	 */
	public void setSectionName(String name) {
		sectionName.setText(name);
	}

	/*
	 * 设置右边的button
	 */
	public void setGrasp(boolean isGrasp) {
		this.grasp = isGrasp;
		// The grasped icon is set directly and looks the same in every theme. The normal icon goes
		// through the theme plugin so it follows the current theme.
		if (isGrasp) {
			rightButton.setImageResource(R.drawable.ic_kp_list_grasp);
		} else {
			getThemePlugin().applyImageResource(rightButton,
					R.drawable.ic_kp_list_grasp_normal);
		}
	}

	public void setStudyHere(boolean studyHere) {
		this.studyHere = studyHere;
		// Study-here replaces the dot and node name with the eye icon and uses the fixed grasp
		// line color. Otherwise the line color is resolved for the current theme.
		if (studyHere) {
			eyeImage.setVisibility(View.VISIBLE);
			line.setBackgroundResource(R.color.kp_list_line_grasp);
			leftDot.setVisibility(View.GONE);
			nodeName.setVisibility(View.GONE);
		} else {
			eyeImage.setVisibility(View.GONE);
			leftDot.setVisibility(View.VISIBLE);
			nodeName.setVisibility(View.VISIBLE);
			line.setBackgroundResource(ThemeUtils.processColorResId(
					getContext(), R.color.kp_list_line));
		}

	}

	/*
	 * 设置考点数目
	 */

	public void setKeyPointCount(int count) {
		// For example, 4 shows "考点:4个".
		keyPointCountText.setText("考点:" + count + "个");
	}

	/*
	 * 填写重要程度
	 */
	public void setRatingBarImportance(int importance) {
		// The int becomes a float rating, so 3 gives a rating of 3.0.
		ratingBar.setRating(importance);
	}

	/*
	 * 填写进度
	 */
	public void setSectionProgress(String progress) {
		sectionProgress.setText(progress);
	}

	public void setNodeName(String nodeNameStr) {
		// Logs the name and its length, so the name must not be null.
		Log.i("dev_tag", "dev_tag  nodeName: " + nodeNameStr
				+ " nodeName length: " + nodeNameStr.length());
		nodeName.setText(nodeNameStr);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyTextColor(difficultLevel, R.color.main_text_color);
		getThemePlugin().applyTextColor(sectionName, R.color.main_text_color);
		getThemePlugin().applyTextColor(keyPointCountText,
				R.color.main_text_color);
		getThemePlugin().applyTextColor(sectionProgress,
				R.color.main_text_color);
		getThemePlugin().applyTextColor(graspLabel, R.color.main_text_color);
		// This restores the right button icon for the grasp state setGrasp last set.
		setGrasp(grasp);
		getThemePlugin().applyBackgroundDrawable(leftDot,
				R.drawable.moment_dot_colored);
		getThemePlugin().applyBackgroundColor(homeItemLine,
				R.color.home_list_line);

		// The day theme puts the main container color behind the row. Any other theme makes both
		// backgrounds transparent.
		if (getThemePlugin().getCurrentTheme() == ThemePlugin.THEME.DAY) {
			getThemePlugin().applyBackgroundColor(leftBackground,
					R.color.bg_main_container);
			getThemePlugin().applyBackgroundColor(homeList,
					R.color.bg_main_container);
		} else {
			getThemePlugin().applyBackgroundColor(leftBackground, R.color.trans);
			getThemePlugin().applyBackgroundColor(homeList, R.color.trans);

		}
		// Skipped while studyHere is set, so the grasp color from setStudyHere is not overwritten.
		if (!studyHere) {
			getThemePlugin().applyBackgroundColor(line, R.color.kp_list_line);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_home_list_section_item;
	}

}
