/*
 * A home-screen card that lists up to two teachers. render clears its container and adds one
 * TeacherHomeItemView per teacher, stopping after the second. applyTheme sets the card background
 * and the label color.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.bean.Teacher;

public class HomeTeacherView extends FCLinearLayout {
    
    @ViewId(R.id.lb_subject_teachers)
    TextView tvSubjectTeachers;
    
    @ViewId(R.id.ll_container)
    LinearLayout llContainer;
    
    public HomeTeacherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeTeacherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTeacherView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_home_teacher, this);
        // These values are raw pixels, not dip-converted like the PADDING constants in the sibling
        // views.
        setPadding(20, 10, 10, 10);
        setGravity(Gravity.CENTER_VERTICAL);
        Injector.inject(this, this);
    }

    public void render(Teacher[] teachers) {
        // Clearing first lets render be called again without rows piling up.
        llContainer.removeAllViews();
        // Example: with three teachers, rows for indexes 0 and 1 are added, then the loop breaks
        // at i == 1 and the third is never built; an empty array leaves the container empty.
        for (int i = 0; i < teachers.length; i++) {
            TeacherHomeItemView teacherHomeItemView = new TeacherHomeItemView(getContext());
            teacherHomeItemView.render(teachers[i]);
            llContainer.addView(teacherHomeItemView);
            // at most two teachers are shown
            if (i == 1)
                break;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_main_container);
        // Only the heading label is themed here; each teacher row themes its own texts.
        getThemePlugin().applyTextColor(tvSubjectTeachers, R.color.main_text_color);
    }

}
