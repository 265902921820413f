/*
 * A general text row cell. The base init inflates the layout, injects the views and reads the
 * shared cell attributes; this class then forces vertical orientation and reads showArrow from its
 * own styleable. initView sets the label and shows or hides the divider, top and bottom lines, and
 * updateArrow runs after it, so arrow visibility is the last step of construction. Subclasses
 * reuse all of this by returning another layout id, and that layout must hold these same view ids,
 * the arrow included.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

/**
 * 一般文本条目单元
 * 展示样式：
 * 	1.普通：	[img_left]	[lable]			[img_arrow/view_value] 
 * 	2.带图片：	[img_left]	[img_content]	[view_value]
 * 	
 */
public class SectionItemTextCell extends SectionItemCell {
	@ViewId(R.id.img_left)
    protected ImageView imgLeft;
	@ViewId(android.R.id.text1)
	protected CheckedTextView lableView;
	@ViewId(R.id.divider)
	protected View lableDivider;
	@ViewId(R.id.line_top)
	protected View lineTop;
	@ViewId(R.id.line_bottom)
	protected View lineBottom;
	@ViewId(R.id.img_arrow)
	protected ImageView imgArrow;
	
	private boolean showArrow= true;
	
	public SectionItemTextCell(Context context) {
		super(context);
	}
	public SectionItemTextCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public SectionItemTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    	super.init(context, inflater, attrs);
        // This runs after the base has set center-vertical gravity, so the children stack
        // vertically.
        setOrientation(LinearLayout.VERTICAL);
        // This uses a separate styleable from the base; if showArrow is absent the arrow is shown.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SectionTextItemCell, 0, 0);
        showArrow = a.getBoolean(R.styleable.SectionTextItemCell_showArrow, true);
        a.recycle();
        // imgArrow must exist in the inflated layout, or this call throws a NullPointerException
        // during construction.
        updateArrow();
    }
    @Override
    protected int getLayoutId() {
    	return R.layout.view_section_item_text_cell;
    }
    @Override
    public void applyTheme() {
    	super.applyTheme();
    	getThemePlugin().applyTextColor(lableView, R.drawable.selector_main_text_color);
    	getThemePlugin().applyBackgroundColor(this, R.color.bg_main_container);
    	
    	getThemePlugin().applyBackgroundColor(lableDivider, R.color.line);
    	getThemePlugin().applyBackgroundColor(lineTop, R.color.line);
    	getThemePlugin().applyBackgroundColor(lineBottom, R.color.line);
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
	@Override
	protected void initView() {
		// The label comes from the cellLabel attribute read by the base init; it is null when no
		// attributes were given, which shows empty text.
		lableView.setText(label);
		updateDivider();
    	updateTopLine();
    	updateBottomLine();
	}
	/**
	 * The divider defaults to visible and the top and bottom lines default to gone, following the
	 * base attribute defaults.
	 */
	private void updateDivider() {
    	if (divider) {
    		lableDivider.setVisibility(View.VISIBLE);
    	} else {
    		lableDivider.setVisibility(View.GONE);
    	}
    }
	public ImageView getImageArrow() {
		return imgArrow;
	}
	private void updateArrow() {
		if (showArrow) {
			imgArrow.setVisibility(View.VISIBLE);
		} else {
			imgArrow.setVisibility(View.GONE);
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
	/**
	 * Builds the cell through the single-argument constructor, so no attributes apply: label null,
	 * divider shown, lines hidden, arrow shown.
	 */
	public static SectionItemTextCell inflate(ViewGroup parent, Context context) {
        return new SectionItemTextCell(context);
    }

	
}
