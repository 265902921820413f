/*
 * A checkable row cell with a label, an optional left image, progress text and a drop-down line
 * image, built on the shared section cell base. The base init inflates the layout from getLayoutId
 * into this view, fills the @ViewId fields, reads the cell attributes into label and the line
 * flags, and then calls initView. Here, initView copies the label and sets the visibility of the
 * divider and both lines. applyTheme colors the texts, the background and the lines through the
 * theme plugin.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

/**
 * 带下拉标志的条目单元
 */
public class SectionDropDownItemCell extends SectionItemCell {
	@ViewId(R.id.img_left)
	private ImageView imgLeft;
	@ViewId(android.R.id.text1)
	private CheckedTextView lableView;
	@ViewId(R.id.divider)
	private View lableDivider;
	@ViewId(R.id.line_top)
	private View lineTop;
	@ViewId(R.id.line_bottom)
	private View lineBottom;
	@ViewId(R.id.tv_progress)
	private CheckedTextView tvProgress;
	/**
	 * No getter exposes this view, and applyTheme checks it for null, so theming still works when
	 * it is absent.
	 */
	@ViewId(R.id.img_drop_down_line)
	private ImageView dropDownLine;
	
	
	public SectionDropDownItemCell(Context context) {
		super(context);
	}
	public SectionDropDownItemCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public SectionDropDownItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    @Override
    protected int getLayoutId() {
    	return R.layout.view_drop_down_section_item_cell;
    }
    @Override
    public void applyTheme() {
    	super.applyTheme();
    	getThemePlugin().applyTextColor(lableView, R.drawable.selector_main_text_color);
    	getThemePlugin().applyTextColor(tvProgress, R.drawable.selector_main_text_color);
    	getThemePlugin().applyBackgroundColor(this, R.color.bg_main_container);
    	getThemePlugin().applyBackgroundColor(lableDivider, R.color.line);
    	getThemePlugin().applyBackgroundColor(lineTop, R.color.line);
    	getThemePlugin().applyBackgroundColor(lineBottom, R.color.line);
    	// Only the drop-down line is guarded; the other views are themed with no null check, so
    	// they must be present in the layout.
    	if (dropDownLine != null) {
    		getThemePlugin().applyImageResource(dropDownLine, R.drawable.drop_down_line);
    	}
    }
	public ImageView getImgLeft() {
		return imgLeft;
	}
	public CheckedTextView getLableView() {
		return lableView;
	}
	public View getLableDivider() {
		return lableDivider;
	}
	public View getLineTop() {
		return lineTop;
	}
	public View getLineBottom() {
		return lineBottom;
	}
	public CheckedTextView getTvProgress() {
		return tvProgress;
	}
	@Override
	protected void initView() {
		// The base init calls this after injection and attribute reading, so label and the flags
		// are already set; a null label, when the attribute is absent, shows empty text.
		lableView.setText(label);
		updateDivider();
    	updateTopLine();
    	updateBottomLine();
	}
	/**
	 * The divider shows unless cellDivider is set to false, because the base defaults it to true;
	 * the top and bottom lines default to hidden.
	 */
	private void updateDivider() {
    	if (divider) {
    		lableDivider.setVisibility(View.VISIBLE);
    	} else {
    		lableDivider.setVisibility(View.GONE);
    	}
    }
	private void updateTopLine() {
    	if (topLine) {
    		lineTop.setVisibility(View.VISIBLE);
    	} else {
    		lineTop.setVisibility(View.GONE);
    	}
    }
	private void updateBottomLine() {
    	if (bottomLine) {
    		lineBottom.setVisibility(View.VISIBLE);
    	} else {
    		lineBottom.setVisibility(View.GONE);
    	}
    }
}
