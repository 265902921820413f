/*
 * Abstract base for the home list's child rows. It adds a content container, injected through
 * @ViewId, on top of HomeListHeaderView's background image. Subclasses still supply the layout
 * through getLayoutId.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public abstract class HomeListChildView extends HomeListHeaderView {

	private ImageView leftCircle;
	private ImageView rightImage;
	private ImageView contentImage;
	@ViewId(R.id.layout_content)
	LinearLayout layoutContent;

	public HomeListChildView(Context context) {
		super(context);
	}

	// 设置左边圆点图片
	public void setLeftCircleDrawable(int resId) {
		leftCircle.setBackgroundResource(resId);
	}

	// 设置右方点图片
	public void setRightImgDrawable(int resId) {
		rightImage.setBackgroundResource(resId);
	}

	// 设置图片内容
	public void setImgContentDrawable(int resId) {
		contentImage.setBackgroundResource(resId);
	}

	public void setLayoutContentDrawable(int resId) {
		// layoutContent is filled by injection, so this works only after init has inflated a
		// layout that contains layout_content.
		layoutContent.setBackgroundResource(resId);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
	}
}
