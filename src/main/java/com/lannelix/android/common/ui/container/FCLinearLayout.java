/*
 * A LinearLayout base with theme hooks, view-lookup and text helpers, and optional aspect-ratio
 * sizing. Constructors call init and then applyTheme, both empty here for subclasses to fill. Once
 * setRatio supplies an AspectRatio, every measure pass runs twice: first with the parent's specs,
 * then with the two specs the ratio returns.
 */
package com.lannelix.android.common.ui.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.android.common.ui.AspectRatio;

/**
 * 增强的线性布局，包含一些辅助函数和主题切换功能
 */
public class FCLinearLayout extends LinearLayout implements IThemeable {

    @SuppressLint("NewApi")
    public FCLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FCLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, LayoutInflater.from(context), attrs);
        applyTheme();
    }

    public FCLinearLayout(Context context) {
        super(context);
        init(context, LayoutInflater.from(context), null);
        applyTheme();
    }

    /**
     * Called during construction, with attrs null when the one-argument constructor is used.
     */
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    public void applyTheme() {
        
    };

    protected EditText editText(int id) {
        return (EditText) findViewById(id);
    }

    protected TextView textView(int id) {
        return (TextView) findViewById(id);
    }

    protected void setText(int id, String text) {
        textView(id).setText(text);
    }

    protected void setText(int id, int textResId) {
        textView(id).setText(textResId);
    }

    private AspectRatio ratio;

    /**
     * This does not request a layout itself, so a new ratio applies at the next measure pass; null
     * returns the layout to plain LinearLayout measuring.
     */
    public void setRatio(AspectRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(ratio != null) {
            // The first pass has already run, so the view's measured size is set when
            // makeMeasureSpec reads this view. Element 0 is used as the width spec and element 1
            // as the height spec.
            int[] measureSpec = ratio.makeMeasureSpec(this);
            super.onMeasure(measureSpec[0], measureSpec[1]);
        }
    }
    
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }

	@Override
	public ThemePlugin getThemePlugin() {
		return ThemePlugin.getInstance();
	}
}
