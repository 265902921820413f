/*
 * Abstract base for the section row cells: a checkable linear layout that builds itself in init.
 * It inflates the subclass layout into itself, fills the @ViewId fields, and reads the
 * SectionItemCell attributes into protected fields. After that it calls initView and then the
 * initControls hook. Subclasses can therefore rely on injected views and attribute values being
 * ready in both.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.ui.container.FCCheckableLinearLayout;
import com.lannelix.kaozhengbao.R;

/**
 * 展示样式：
 * 	1.普通：	[img_left]	[lable]			[img_arrow/view_value] 
 * 	2.带图片：	[img_left]	[img_content]	[view_value]
 * 	
 */
public abstract class SectionItemCell extends FCCheckableLinearLayout{
	/** label */
	protected String label;
	/** 是否显示分割线 */
	protected boolean divider;
	/** 是否为整行 */
	protected boolean fullLine;
	/** 是否显示顶部线 */
	protected boolean topLine;
	/** 是否显示底部线 */
	protected boolean bottomLine;
	
	public SectionItemCell(Context context) {
		super(context);
	}
	public SectionItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SectionItemCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    @Override
    public void applyTheme() {
    	super.applyTheme();
    }
    
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    	super.init(context, inflater, attrs);
        // Passing attachToRoot true adds the layout's views as children of this cell; injection
        // has to follow, because the views must exist before the fields can be filled.
        inflater.inflate(getLayoutId(), this, true);
        Injector.inject(this, this);
        setGravity(Gravity.CENTER_VERTICAL);
        // Defaults when an attribute is absent: label null, divider true, fullLine, topLine and
        // bottomLine false; the TypedArray is recycled once all the values are read.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SectionItemCell, 0, 0);
        label = a.getString(R.styleable.SectionItemCell_cellLabel);
        divider = a.getBoolean(R.styleable.SectionItemCell_cellDivider, true);
        fullLine = a.getBoolean(R.styleable.SectionItemCell_cellFullLine, false);
        topLine = a.getBoolean(R.styleable.SectionItemCell_cellTopLine, false);
        bottomLine = a.getBoolean(R.styleable.SectionItemCell_cellBottomLine, false);
        a.recycle();
        // A subclass that overrides init and calls super first finds initView and initControls
        // already run.
        initView();
        initControls();
    }
    protected void initControls() {
    }
    protected abstract void initView();
    /**
     * Child implement their own
     * @return this view's layout id
     */
    protected abstract int getLayoutId();
}
