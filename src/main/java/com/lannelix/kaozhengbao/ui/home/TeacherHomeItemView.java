/*
 * One teacher cell, created by HomeTeacherView for each teacher it shows. init inflates the item
 * layout, centers its content with horizontal padding and injects the views. render fills the name
 * and title and asks the MyImageLoader singleton to load the avatar URL into the circular image.
 * applyTheme colors both texts.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.bean.Teacher;
import com.lannelix.kaozhengbao.ui.CircleImageView;

public class TeacherHomeItemView extends FCLinearLayout {

    /**
     * 10 dip in pixels; it is used only on the left and right, with zero padding top and bottom.
     */
    private static final int PADDING = UIUtils.dip2pix(10);

    @ViewId(R.id.img_avatar)
    CircleImageView avatar;

    @ViewId(R.id.tv_teacher_name)
    TextView tvTeacherName;

    @ViewId(R.id.tv_teacher_title)
    TextView tvTeacherTitle;

    public TeacherHomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TeacherHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherHomeItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        // With a non-null root and no attach flag, inflate attaches the layout's children to this
        // view.
        inflater.inflate(R.layout.view_home_item, this);
        setGravity(Gravity.CENTER);
        setPadding(PADDING, 0, PADDING, 0);
        Injector.inject(this, this);
    }

    public void render(Teacher data) {
        tvTeacherName.setText(data.getName());
        tvTeacherTitle.setText(data.getTitle());
        // The launcher icon is passed to the loader as its default image resource for this avatar.
        MyImageLoader.getInstance().get(data.getAvatarUrl(), avatar, R.drawable.ic_launcher);
    }

    /**
     * Both texts use the main text color in every theme.
     */
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(tvTeacherName, R.color.main_text_color);
        getThemePlugin().applyTextColor(tvTeacherTitle, R.color.main_text_color);
    }

}
