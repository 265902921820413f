/*
 * A navigation bar whose left view always acts as a back button and whose title can come from the
 * titleText attribute of the TitleBar styleable. initAttrs records that attribute as a resource
 * id, afterInflate applies it and wires the back listener, and the get*Id methods name the views
 * of view_back_bar.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannelix.android.common.ui.bar.NavigationBar;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.listener.OnBackClickListener;

public class BackBar extends NavigationBar {
	private int titleResId;

	public BackBar(Context context) {
		super(context);
	}

	public BackBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void afterInflate() {
		super.afterInflate();
		// Zero means no titleText resource was found, so the layout's own title text is left
		// alone.
		if (titleResId != 0) {
			setTitle(titleResId);
		}
		leftView.setOnClickListener(new OnBackClickListener(getContext()));
	}
	
	@Override
	protected int getLeftId() {
		return R.id.checked_left;
	}

	@Override
	protected int getRightId() {
		return R.id.checked_right;
	}
	
	@Override
	protected int getTitleId() {
		return R.id.text_title;
	}


	@Override
	protected void initAttrs(AttributeSet attrs) {
		super.initAttrs(attrs);
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.TitleBar, 0, 0);
		// The TitleBar styleable's titleText holds the title text resource.
		if (array.hasValue(R.styleable.TitleBar_titleText))
			titleResId = array.getResourceId(R.styleable.TitleBar_titleText, 0);
		array.recycle();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_back_bar;
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyTextColor((TextView)titleView, R.color.title_text_color); 
	}
	
	public void setTitle(int resId) {
		((TextView) titleView).setText(resId);
	}
	
	public void setTitle(String title){
		((TextView) titleView).setText(title);
	}
}
