/*
 * A card for the cards UI library that shows one teacher: name, introduction, specialty, an avatar
 * loaded by URL, and a position such as 3/10. The teacher, index and total are fixed at
 * construction. applyTo looks up each view in the given card view on every call and refills it,
 * then applies theme colors. This lets a recycled view show another teacher.
 */
package com.lannelix.kaozhengbao.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.fima.cardsui.objects.RecyclableCard;

public class TeacherCard extends RecyclableCard{

	private Teacher teacher;
	private int index;
	private int total;
	public TeacherCard(Teacher teacher, int index, int total) {
		super();
		this.teacher = teacher;
		this.index = index;
		this.total = total;
	}

	@Override
	protected void applyTo(View convertView) {
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_teacher_name);
		tvName.setText(teacher.getName());
		
		TextView tvIntroduction = (TextView) convertView.findViewById(R.id.tv_introduction);
		tvIntroduction.setText(teacher.getIntroduction());
		
		TextView tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
		// Index and total are printed as given, so index 3 and total 10 show "3/10".
		tvIndex.setText(index + "/" + total);
		
		TextView tvSpeciaity = (TextView) convertView.findViewById(R.id.tv_speciaity);
		tvSpeciaity.setText(teacher.getSpeciaity());
		// This label only receives a text color; its text comes from the layout.
		TextView tvLableSpeciaity = (TextView) convertView.findViewById(R.id.lable_speciaity);
		
		FrameLayout flContainer = (FrameLayout) convertView.findViewById(R.id.fl_container);
		CircleImageView imgHeader = (CircleImageView) convertView.findViewById(R.id.img_header);
		// The avatar is loaded by URL into the circle view through the shared loader, with
		// ic_launcher passed as the drawable argument.
		MyImageLoader.getInstance().get(teacher.getAvatarUrl(), imgHeader, R.drawable.ic_launcher);
		
		ThemePlugin.getInstance().applyBackgroundColor(flContainer, R.color.bg_main_container);
		ThemePlugin.getInstance().applyTextColor(tvName, R.color.main_text_color);
		ThemePlugin.getInstance().applyTextColor(tvIntroduction, R.color.main_text_color);
		ThemePlugin.getInstance().applyTextColor(tvName, R.color.main_text_color);
		ThemePlugin.getInstance().applyTextColor(tvSpeciaity, R.color.main_text_color);
		ThemePlugin.getInstance().applyTextColor(tvLableSpeciaity, R.color.main_text_color);
	}

	@Override
	protected int getCardLayoutId() {
		return R.layout.view_teacher_card;
	}

}
