/*
 * Compound view of two stacked text views, a label over a value, laid out as a vertical,
 * vertically centered LinearLayout. init inflates the layout, sets orientation and gravity, and
 * then binds the two fields. Callers change the texts through the tvLable and tvText accessors.
 * applyTheme gives both texts the same main text color.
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

public class VerticalLableTextView extends FCLinearLayout {
	@ViewId(R.id.tv_lable)
	protected TextView tvLable;
	@ViewId(R.id.tv_text)
	protected TextView tvText;

	public VerticalLableTextView(Context context) {
		super(context);
	}

	public VerticalLableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalLableTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
			AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		// Inflating into this view makes the layout's contents children of this LinearLayout, so
		// the vertical orientation set below stacks them.
		layoutInflater.inflate(R.layout.view_vertical_text_view, this, true);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.VERTICAL);
		// Runs after inflation so that both ids can be found among the new children.
		Injector.inject(this, this);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		this.getThemePlugin().applyTextColor(tvLable, R.color.main_text_color);
		this.getThemePlugin().applyTextColor(tvText,
				R.color.main_text_color);
	}

	public TextView tvLable() {
		return tvLable;
	}

	public TextView tvText() {
		return tvText;
	}
}
