/*
 * Card-style row for the home list, made of an icon, a left label, two label-over-value columns,
 * and a tips line. init inflates the layout named by getLayoutId into this view and then binds the
 * @ViewId fields. Subclasses can therefore change only the layout, but that layout must contain
 * every id bound here. setEnabled swaps the two columns for the tips text. applyTheme restyles the
 * card, the window background, the tips text, and the divider.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.Divider;
import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

public class TopListChildView extends FCFrameLayout {
	/**
	 * Computed once at class load from UIUtils.dip2pix(5), and used as the padding on all four
	 * sides.
	 */
	private static final int paddingPx = UIUtils.dip2pix(5);
	@ViewId(R.id.img_left_icon)
	private ImageView leftIconView;
	@ViewId(R.id.vertical_lable_left)
	private VerticalLableTextView leftLableView;
	@ViewId(R.id.vertical_lable_right)
	private VerticalLableTextView rightLableView;
	@ViewId(R.id.tv_left_lable)
	private TextView leftLableText;
	@ViewId(R.id.home_list_left_bg)
	private LinearLayout homeListLeftBg;
	@ViewId(R.id.img_arrow)
	private ImageView arrowImage;
	@ViewId(R.id.ll_container)
	private LinearLayout containerLayout;
	@ViewId(R.id.tv_tips)
	private TextView tipsView;
	@ViewId(R.id.divider)
	Divider divider;

	public TopListChildView(Context context) {
		super(context);
	}

	public ImageView leftIcon() {
		return leftIconView;
	}

	public void setLeftLable(int resId) {
		leftLableText.setText(resId);
	}

	public void setLeftVerticalLableTextViewLable(String text) {
		leftLableView.tvLable().setText(text);
	}

	public void setRightVerticalLableTextViewLable(String text) {
		rightLableView.tvLable().setText(text);
	}

	public void setLeftVerticalLableTextViewText(String text) {
		leftLableView.tvText().setText(text);
	}

	public void setRightVerticalLableTextViewText(String text) {
		rightLableView.tvText().setText(text);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
			AttributeSet attributeSet) {
		super.init(context, layoutInflater, attributeSet);
		// Attaching to this view makes the inflated layout a child of this frame, so the bound ids
		// are found among its descendants.
		layoutInflater.inflate(getLayoutId(), this, true);
		// Binding must come after inflation, because the @ViewId fields are looked up among the
		// views just inflated.
		Injector.inject(this, this);
		setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		this.getThemePlugin().applyBackgroundDrawable(containerLayout,
				R.drawable.top_list_item_bg);
		this.getThemePlugin()
				.applyBackgroundColor(this, R.color.bg_window);
		this.getThemePlugin().applyTextColor(tipsView, R.color.main_text_color);
		divider.applyTheme();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// When disabled, the columns are hidden with INVISIBLE so they keep their space, and the
		// tips line appears. When enabled, the tips line is removed with GONE.
		if (enabled) {
			leftLableView.setVisibility(View.VISIBLE);
			rightLableView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.GONE);
		} else {
			tipsView.setVisibility(View.VISIBLE);
			leftLableView.setVisibility(View.INVISIBLE);
			rightLableView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Subclasses override this to supply a different layout that carries the same ids.
	 */
	protected int getLayoutId() {
		return R.layout.view_top_list_item;
	}

	public LinearLayout getHomeHeaderLeftBg() {
		return homeListLeftBg;
	}

	public ImageView getImgArrow() {
		return arrowImage;
	}
}
