/*
 * Title bar button that shows a text label with an icon on its left. initAttrs reads the button
 * text, icon and icon size from the TitleBarButton styleable attributes, with default values for
 * all but the text. init inflates the button layout, fills the annotated text view and calls
 * refreshContent, which puts the text resource and icon drawable on that text view.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

public class TitleBarButton extends FCRelativeLayout {
	
	@ViewId(R.id.tv_title_bar_button)
	private TextView titleText;
	/**
	 * Defaults to 0 when the layout does not supply buttonText, and refreshContent passes it
	 * straight to getString.
	 */
	private int textResId;
	/**
	 * Default icon, replaced only when the layout sets buttonIcon.
	 */
	private int iconResId = R.drawable.selector_ic_history_report;
	/**
	 * Defaults of 90 by 48 dip converted to pixels, overridden by buttonIconWidth and
	 * buttonIconHeight.
	 */
	private float iconWidth = UIUtils.dip2pix(90);
	private float iconHeight = UIUtils.dip2pix(48);

	public TitleBarButton(Context context) {
		super(context);
	}

	public TitleBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_title_bar_button, this, true);
		Injector.inject(this,this);
		refreshContent();
	}

	private void refreshContent() {
		titleText.setText(getResources().getString(textResId));
		// The drawable is put in the left slot of the text view at its own intrinsic size; the
		// top, right and bottom slots are cleared.
		titleText.setCompoundDrawablesWithIntrinsicBounds(iconResId,0,0,0);
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		super.initAttrs(attrs);
		// Each attribute falls back to the current field value, so the defaults above survive when
		// an attribute is missing.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.TitleBarButton, 0, 0);
		textResId = typedArray.getResourceId(R.styleable.TitleBarButton_buttonText, 0);
		iconResId = typedArray.getResourceId(R.styleable.TitleBarButton_buttonIcon, iconResId);
		iconWidth = typedArray.getDimension(R.styleable.TitleBarButton_buttonIconWidth, iconWidth);
		iconHeight = typedArray.getDimension(R.styleable.TitleBarButton_buttonIconHeight, iconHeight);
		// The TypedArray is recycled once all values are read; it must not be used after this
		// call.
		typedArray.recycle();
	}
}
